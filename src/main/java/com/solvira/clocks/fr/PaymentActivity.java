package com.solvira.clocks.fr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvira.clocks.billing.StoreBilling;

/**
 * Payment screen (action paymentactivity): offers the full version, which unlocks lessons 4 to 7.
 * Only a paid answer from the store's billing unlocks them.
 */
public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		SettingsData.getInstance().setBackgroundColor(findViewById(R.id.screenPayment));

		// Once unlocked, the buy button is gone, so it can no longer be pressed here.
		if (ApplicationFlowData.getInstance().isUnlocked()) {
			((TextView) findViewById(R.id.txtPayment)).setText(R.string.payment_unlocked);
			findViewById(R.id.btnBuy).setVisibility(View.GONE);
		}
	}

	public void onBuy(View v) {
		// On false the levels stay locked, and the screen stays open with the unpaid text.
		if (StoreBilling.purchase(this, StoreBilling.FULL_VERSION)) {
			ApplicationFlowData.getInstance().unlockLevels(this);
			finish();
		} else {
			((TextView) findViewById(R.id.txtPayment)).setText(R.string.payment_unpaid);
		}
	}
}
