package testsupport;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test support: Robolectric's ViewAnimator keeps the shown child in a field of its own, which the
 * real ViewSwitcher.getNextView does not read, so an ImageSwitcher puts every new picture into the
 * same child and shows only every second one. This shadow leaves ViewAnimator's own code to run,
 * as on a device. Registered in robolectric.properties.
 */
@Implements(ViewAnimator.class)
public class DeviceViewAnimator extends ShadowViewGroup {
}
