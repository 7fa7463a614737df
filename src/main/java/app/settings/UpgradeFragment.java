/*
 * Base fragment for screens that react to a VIP upgrade. showUpgradeSuccess shows a short toast,
 * then a VipUpgradeDialog that is created on first use, reused later and not reopened while
 * already showing. requireContext makes both calls throw if the fragment is not attached.
 */
package app.settings;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.dialogs.VipUpgradeDialog;

import cam.light.android.R;

public class UpgradeFragment extends Fragment
{
    public VipUpgradeDialog upgradeDialog;
    
    /**
     * Returns false in the base class.
     */
    public boolean handleBackPressed()
    {
        return false;
    }
    
    public void showUpgradeSuccess()
    {
        Toast.makeText( requireContext(), getString( R.string.vip_upgrade_Success ), Toast.LENGTH_SHORT ).show();
    
        if( upgradeDialog == null )
            upgradeDialog = new VipUpgradeDialog( requireContext() );
    
        if( !upgradeDialog.isShowing() )
            upgradeDialog.show();
    }
}
