/*
 * On a click from the ban screen, builds a Play Billing product-details query for one product: the
 * current user's unblock SKU as an in-app item. It sends the query asynchronously on the
 * activity's BillingManager client. Results go to a VipSubOfferListener built around the same
 * manager; nothing here waits for or reads the reply.
 */
package app.settings;

import android.view.View;

import app.main.BillingManager;
import app.main.VipSubOfferListener;
import app.user.UserProfile;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseQueryListener implements View.OnClickListener
{
	public final BannedFragment fragment;
	
	public PurchaseQueryListener( BannedFragment fragment )
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		BillingManager manager = fragment.activity.billingManager;
		
		List< QueryProductDetailsParams.Product > productList = new ArrayList<>();
		QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
		productBuilder.setProductId( UserProfile.currentUser.unblockSku );
		// "inapp" is the Play Billing product type for one-time purchases, as opposed to "subs"
		// for subscriptions.
		productBuilder.setProductType( "inapp" );
		productList.add( productBuilder.build() );
		
		QueryProductDetailsParams.Builder paramsBuilder = QueryProductDetailsParams.newBuilder();
		paramsBuilder.setProductList( productList );
		QueryProductDetailsParams queryProductDetailsParams = paramsBuilder.build();
		
		VipSubOfferListener finalResolver = new VipSubOfferListener( manager );
		
		manager.billingClient.queryProductDetailsAsync( queryProductDetailsParams, finalResolver );
	}
}
