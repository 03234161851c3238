/*
 * Holds the list of sort options read from a string-array resource, together with the single
 * option marked as selected. One shared instance comes from getInstance, and resetSortItems
 * rebuilds the list from the resource, dropping any change to the selection. getSelectedItem picks
 * the first item when none is marked, and the other selection methods call it so that a choice
 * always exists whenever the list is non-empty.
 */
package de.selnora.android.util;

import android.content.Context;
import android.text.TextUtils;

import de.selnora.android.R;

import java.util.ArrayList;

public class SortSettings
{
	private ArrayList<SortItem> items;
	
	/**
	 * The shared instance is built with the context of the first getInstance call, and contexts
	 * passed to later calls are ignored.
	 */
	private static SortSettings settings;
	
	public SortSettings(Context context)
    {
		setItemsFromResources(context);
    }
	
	public static SortSettings getInstance(Context context)
	{
		if(settings==null)
		{
			settings = new SortSettings(context);
		}
		return settings;
	}

	public void resetSortItems(Context context)
	{
		setItemsFromResources(context);
	}
	
	private void setItemsFromResources(Context context)
	{
		this.items = new ArrayList<SortItem>();
		String[] entries = context.getResources().getStringArray(R.array.items_sort);
		for(String entry : entries)
		{
			// Each entry reads "label;sort;selected". Entries with fewer than two parts are
			// skipped, and query is left empty. Boolean.valueOf gives false for anything but
			// "true", ignoring case, and a missing third part is false too.
			String[] entryValues = entry.split(";");
			if(entryValues.length>1)
			{
				this.items.add(new SortItem(entryValues[0], entryValues[1], "", entryValues.length>2 && Boolean.valueOf(entryValues[2])));
			}
		}
	}
	
	public SortItem getSortItem(int index)
	{
		return this.items.get(index);
	}
	
	public SortItem getSelectedItem()
	{
		// When nothing is marked, the first item is selected as a side effect. An empty list
		// returns a new placeholder that is not in the list.
		if(this.items!=null)
		{
			for(SortItem item : this.items)
			{
				if(item.isSelected())return item;
			}
			if(this.items.size()>0)
			{
				this.items.get(0).setSelected(true);
				return this.items.get(0);
			}
			else if(this.items.size()==0)
			{
				return new SortItem("", "", "", true);
			}
		}
		return null;
	}
	
	public void setSelectedItem(int index)
	{
		for(SortItem item : this.items)
		{
			item.setSelected(false);
		}
		// An index outside the list, such as -1 for an empty list, leaves every item unselected.
		if(index>=0 && index< this.items.size())this.items.get(index).setSelected(true);
		
	}

	public void setSelectedItem(String sort)
	{
		if(!TextUtils.isEmpty(sort))
		{
			for(int i = 0; i < this.items.size(); i++)
			{
				if(this.items.get(i).getSort().equals(sort))
				{
					setSelectedItem(i);
					return;
				}
			}
			// The argument is evaluated before setSelectedItem clears the flags, so an unknown
			// sort value keeps the current selection, or selects the first item if none was
			// marked.
			setSelectedItem(getIndexOfSelectedItem());
		}
		else
		{
			setSelectedItem(0);
		}
		
	}
	
	public int getIndexOfSelectedItem()
	{
		// For an empty list the placeholder is not in items, so the result is -1.
		return this.items.indexOf(getSelectedItem());
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<SortItem> getItems()
	{
		// ArrayList.clone copies only the list, so callers can reorder their copy, but the
		// SortItem objects are shared and setSelected on one of them changes this instance.
		return (ArrayList<SortItem>) this.items.clone();
	}
	
	/**
	 * SortItem is an inner class, so every instance is bound to a SortSettings object.
	 */
	public class SortItem
	{
		private String query = "";
		private String sort = "";
		private String label = "";
		private boolean selected;
		
		public SortItem(String label, String sort, String query, boolean selected)
		{
			this.query = query;
			this.sort = sort;
			this.label = label;
			this.selected = selected;
		}

		public String getQuery()
		{
			return query;
		}

		public void setQuery(String query)
		{
			this.query = query;
		}

		public String getSort()
		{
			return sort;
		}

		public void setSort(String sort)
		{
			this.sort = sort;
		}

		public String getLabel()
		{
			return label;
		}

		public void setLabel(String label)
		{
			this.label = label;
		}

		public boolean isSelected()
		{
			return selected;
		}

		public void setSelected(boolean selected)
		{
			this.selected = selected;
		}
	}
	
	
}
