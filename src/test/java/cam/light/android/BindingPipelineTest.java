/*
 * Inflates pick_media_dialog once through DataBindingUtil and checks the whole chain: the returned
 * binding must be the app's GalleryCameraBinding, and DataBindingUtil.getBinding on the root must
 * hand back that same object.
 */
package cam.light.android;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding.GalleryCameraBaseBinding;
import app.databinding.GalleryCameraBinding;

/** The aapt resources, the generated-mapper stand-in and the app's binding classes work together. */
@RunWith(RobolectricTestRunner.class)
public class BindingPipelineTest {

    @Test
    public void inflateReturnsTheProjectBindingWithItsViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.pick_media_dialog, null, false);

        assertTrue(binding instanceof GalleryCameraBinding);
        // The field is declared on GalleryCameraBaseBinding, so the cast goes through the base
        // type. It must be the very view with id galleryBtn, not a copy.
        LinearLayout gallery = ((GalleryCameraBaseBinding) binding).galleryButton;
        assertSame(binding.getRoot().findViewById(R.id.galleryBtn), gallery);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // The root's own tag must be empty after binding.
        assertNull(binding.getRoot().getTag());
    }
}
