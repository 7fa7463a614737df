/*
 * Base binding for a layout that exposes no views except its root; it passes 0 observed fields up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LinearRootBinding extends ViewDataBinding{

    public LinearRootBinding(Object _bindingComponent, View _root) {
      super(_bindingComponent, _root, 0);
    }

}
