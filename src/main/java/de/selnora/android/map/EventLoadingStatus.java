/*
 * Tracks the loading of server events through one lazily created shared instance, holding the ids
 * still pending plus start and complete flags. Callers report progress through loadStart,
 * setServerEvents, removeFinishedServerEvents and loadComplete, and each of these except
 * setServerEvents notifies every registered listener in registration order.
 */
package de.selnora.android.map;

import de.selnora.android.listener.EventLoadingListener;

import java.util.ArrayList;

public class EventLoadingStatus {

	private boolean isAllLoaded = false;
	private boolean isStarted = false;
	private ArrayList<String> serverEvents = new ArrayList<String>();
	private static EventLoadingStatus loadingStatus;
	private ArrayList<EventLoadingListener> observers = new ArrayList<EventLoadingListener>();

	public static EventLoadingStatus getInstance() {
		if (loadingStatus == null)
			loadingStatus = new EventLoadingStatus();
		return loadingStatus;
	}

	public void addObserver(EventLoadingListener observer) {
		// Duplicates are ignored, so each observer gets one callback per notification.
		if (!observers.contains(observer))
			observers.add(observer);
	}

	public void removeObserver(EventLoadingListener observer) {
		if (observers.contains(observer))
			observers.remove(observer);
	}

	public void setServerEvents(ArrayList<String> serverEvents) {
		if (serverEvents != null) {
			// A new list of pending events marks loading as incomplete again; a null list changes
			// nothing.
			this.isAllLoaded = false;
			this.serverEvents.clear();
			this.serverEvents.addAll(serverEvents);
		}
	}
	
	public void removeFinishedServerEvents(ArrayList<String> events){
		// A null or empty batch triggers no removal and no onEventFinished callback.
		if (events != null && events.size() > 0){
			this.serverEvents.removeAll(events);
			notifyObserversOnEventFinished();
		}
	}

	public void loadComplete() {
		this.isAllLoaded = true;
		notifyObserversOnLoadComplete();
	}

	public void loadStart() {
		this.isStarted = true;
		notifyObserversOnLoadStart();
	}

	public ArrayList<String> getServerEvents() {
		// Returns a copy, so callers cannot alter the pending list.
		return new ArrayList<String>(serverEvents);
	}

	public boolean isStarted() {
		return isStarted;
	}

	public boolean isAllLoaded() {
		return isAllLoaded;
	}

	private void notifyObserversOnLoadComplete() {
		for (EventLoadingListener observer : observers) {
			observer.onLoadComplete();
		}
	}

	private void notifyObserversOnLoadStart() {
		for (EventLoadingListener observer : observers) {
			observer.onLoadStart();
		}
	}
	
	private void notifyObserversOnEventFinished(){
		for (EventLoadingListener observer : observers) {
			observer.onEventFinished();
		}
	}

}
