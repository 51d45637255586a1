/*
 * Drives the full-version purchase from the main menu: tapping the lesson-four row opens
 * PaymentActivity, and its Buy button gets its answer from StoreBilling, which a test turns to
 * paid with setPaidForTest before buying. Unpaid, the screen shows the unpaid text, starts
 * nothing, and after newProcess the row is still LOCKED. Paid, it starts the main menu; after
 * newProcess, lessons four to seven are UNTOUCHED and the payment screen hides Buy. A last test
 * follows the info row.
 */
package com.solvira.clocks.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.solvira.clocks.billing.StoreBilling;
import com.solvira.clocks.fr.MenuElementData.EnumMenuStatus;

import org.junit.Test;

/** The purchase of the full version, and the info screen. */
public class PaymentTest extends AppTestBase {

	/**
	 * Zero-based list position: lesson four is the fourth row, so rows 3 to 6 are lessons four to
	 * seven.
	 */
	private static final int ROW_LESSON4 = 3;

	private Activity buyFromLockedLesson() throws Exception {
		Activity main = startMainMenu();
		tapRow(main, ROW_LESSON4);
		Activity payment = follow(main);
		// A locked lesson leads to the payment screen, not to the lesson.
		assertTrue(payment instanceof PaymentActivity);
		click(payment, R.id.btnBuy);
		return payment;
	}

	@Test
	public void anUnpaidPurchaseLeavesLessonsFourToSevenLocked() throws Exception {
		Activity payment = buyFromLockedLesson();

		assertEquals(text(R.string.payment_unpaid),
				text(payment, R.id.txtPayment));
		assertFalse(ApplicationFlowData.getInstance().isUnlocked());
		assertNull(shadowOf(payment).getNextStartedActivity());
		newProcess();
		assertEquals(EnumMenuStatus.LOCKED, row(startMainMenu(), ROW_LESSON4).getMenuStatus());
	}

	@Test
	public void aPaidPurchaseUnlocksLessonsFourToSevenForGood() throws Exception {
		StoreBilling.setPaidForTest(true);
		Activity payment = buyFromLockedLesson();

		assertEquals("com.solvira.clocks.fr.mainmenu", shadowOf(payment).getNextStartedActivity().getAction());
		newProcess();
		Activity main = startMainMenu();
		for (int i = ROW_LESSON4; i < 7; i++) {
			assertEquals(EnumMenuStatus.UNTOUCHED, row(main, i).getMenuStatus());
		}
		// Row 8 also opens the payment screen, which once paid shows the unlocked text instead of
		// Buy.
		tapRow(main, 8);
		payment = follow(main);
		assertEquals(View.GONE, payment.findViewById(R.id.btnBuy).getVisibility());
		assertEquals(text(R.string.payment_unlocked),
				text(payment, R.id.txtPayment));
	}

	@Test
	public void theInfoRowOpensTheInfoScreen() throws Exception {
		Activity main = startMainMenu();
		tapRow(main, 9);
		Activity info = follow(main);
		assertTrue(info instanceof InfoActivity);
		assertEquals(text(R.string.info_text), text(info, R.id.txtInfo));
	}
}
