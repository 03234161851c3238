package de.selnora.android;

import android.view.View;
import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowZoomButtonsController;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Runs ZoomButtonsController's real constructor, which Robolectric's own shadow skips, so that
 * osmdroid's MapView can set its tile source (registered in robolectric.properties).
 */
@Implements(ZoomButtonsController.class)
public class ShadowZoomButtonsControllerFix extends ShadowZoomButtonsController {
	@RealObject
	ZoomButtonsController real;

	@Implementation
	@Override
	protected void __constructor__(View ownerView) {
		Shadow.invokeConstructor(ZoomButtonsController.class, real, ClassParameter.from(View.class, ownerView));
	}
}
