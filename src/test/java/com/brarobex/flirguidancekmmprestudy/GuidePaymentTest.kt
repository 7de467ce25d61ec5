package com.brarobex.flirguidancekmmprestudy

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brarobex.flirguidancekmmprestudy.payment.InAppPurchaseProduct
import com.brarobex.flirguidancekmmprestudy.payment.Payment
import com.brarobex.flirguidancekmmprestudy.payment.PaymentAction
import com.brarobex.flirguidancekmmprestudy.payment.PaymentPrices
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import com.russhwolf.settings.SettingsInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The guides' price and purchase state come from the Payment the app gives Guide, and a
 * guide starts only once its product is purchased. The purchases here are set by this test's own
 * Payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuidePaymentTest {
    private lateinit var server: GuideContentTestServer

    /**
     * Answers prices from another thread, as a billing client does, and every purchase with the
     * given error.
     */
    private class TestPayment(val purchased: Boolean, val purchaseError: String?) : Payment {
        override fun getPrices(id: List<String>, completion: PaymentPrices) {
            Thread {
                Thread.sleep(100)
                completion.didGetPrices(listOf(InAppPurchaseProduct("guidance.yearly", "9.99 EUR", purchased)))
            }.start()
        }

        override fun getPurchasedProducts(completion: PaymentAction) {}

        override fun purchaseGuide(id: String, completion: PaymentAction) {
            completion.purchaseFinished(id, purchaseError)
        }
    }

    @Before
    fun setUp() {
        // What the manifest's InitializationProvider does at app start.
        SettingsInitializer().create(RuntimeEnvironment.getApplication())
        server = GuideContentTestServer(
            mapOf("guides.json" to "[" + GuideContentTestServer.guideJson(1, "Windows", true) + "]")
        )
        // The shared view model outlives each test; every test starts it from an empty state.
        GuidesViewModel.singleton.updateState { GuidesViewModel.State() }
    }

    @After
    fun tearDown() {
        server.stop()
        GuidesViewModel.singleton.setPayment(Payment.dummyPayment)
    }

    private fun detailsWith(payment: Payment): GuidesView.GuideDetails {
        val viewModel = GuidesViewModel.singleton
        Guide(ViewFactory(), payment)
        viewModel.restart("en")
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.currentState.products.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        viewModel.guidePressed(1)
        return (viewModel.currentState.currentView as ViewType.GuideModuleView).view as GuidesView.GuideDetails
    }

    @Test
    fun purchasedProductUnlocksTheGuide() {
        val details = detailsWith(TestPayment(purchased = true, purchaseError = null)).viewModel
        assertTrue(details.isPurchased())
        assertEquals("9.99 EUR", details.currentState.payment.priceWithCurrency)

        details.startGuidePressed()
        val step = (GuidesViewModel.singleton.currentState.currentView as ViewType.GuideModuleView).view
        assertEquals(7, (step as GuidesView.GuideStep).viewModel.id)
    }

    @Test
    fun failedPurchaseShowsTheErrorAndKeepsTheGuideLocked() {
        val details = detailsWith(TestPayment(purchased = false, purchaseError = "Card declined")).viewModel
        details.startPurchaseFlow()

        assertEquals("Card declined", details.currentState.errorMessage)
        assertFalse(details.currentState.isPaymentInProgress)
        details.startGuidePressed()
        assertTrue(
            (GuidesViewModel.singleton.currentState.currentView as ViewType.GuideModuleView).view is GuidesView.GuideDetails
        )
    }

    /** A bought guide's details offer no subscription, and a tap on its preparation card opens those pages. */
    @Test
    fun tapOnTheBoughtGuidesPreparationCardShowsItsPages() {
        val details = detailsWith(TestPayment(purchased = true, purchaseError = null))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        fun show(view: GuidesView) {
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, ViewFactory().create(view)).commitNow()
            ShadowLooper.idleMainLooper()
        }
        show(details)
        assertFalse(activity.findViewById<View>(R.id.bSubscribeFor).isShown)

        // The tap lands on the card's title and goes to the first clickable view around it.
        val cardTitle = activity.findViewById<View>(R.id.helper1).findViewById<View>(R.id.sectionTitle)
        generateSequence(cardTitle) { it.parent as? View }.first { it.isClickable }.performClick()

        val preparation = (GuidesViewModel.singleton.currentState.currentView as ViewType.GuideModuleView).view
        show(preparation as GuidesView.GuidePreparation)
        val page = activity.findViewById<View>(android.R.id.content)
        assertEquals("Prepare", page.findViewById<TextView>(R.id.title).text.toString())
    }
}
