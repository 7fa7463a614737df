/*
 * Declares the operations a fragment pager adapter must provide: creating and removing items,
 * counting pages, starting an update and restoring saved state. The constructor creates a
 * DataSetObservable and keeps no reference to it.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class FragmentPager {

    public FragmentPager(){
        new DataSetObservable();
    }

    public abstract Fragment instantiateItem(ViewGroup container, int position);

    public abstract int getCount();

    public abstract void destroyItem(int position, Fragment fragment);

    public abstract void startUpdate(ViewGroup container);

    public abstract void restoreState(Parcelable supports, ClassLoader classLoader);


}
