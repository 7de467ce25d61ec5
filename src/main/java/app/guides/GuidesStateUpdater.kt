/*
 * A single-argument callback whose behaviour is fixed by kind at construction. Kinds 0 to 6
 * configure Ktor client plugins and JSON builders, and 7 toggles the terms-accepted state. Kinds 8
 * to 20 turn a view-model State into a new State, and 21 to 28 plus the fallback are small casts,
 * iterators and unwraps. invoke casts p1 to the type its kind expects, so a wrong argument fails
 * with a cast exception. The State branches return copies or new instances and never change their
 * input.
 */
package app.guides

import com.zentetor.onelib.compose.ui.domain.event.LiveViewUIEvent
import com.zentetor.onelib.compose.ui.onboarding.permissionStates
import com.zentetor.uilib.component.onboarding.termsAcceptedState
import com.gojuno.koptional.None
import com.gojuno.koptional.Some
import com.brarobex.flirguidancekmmprestudy.ViewType
import com.brarobex.flirguidancekmmprestudy.network.GuideApiLogger
import com.brarobex.flirguidancekmmprestudy.network.TranslationsApiLogger
import com.brarobex.flirguidancekmmprestudy.surveys.SurveysInfoViewModel
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesList
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesView
import com.brarobex.flirguidancekmmprestudy.viewmodels.GuidesViewModel
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

// 按 kind 分派的回调：Ktor 客户端与 JSON 配置、GuidesViewModel 等的状态更新以及若干简单映射
class GuidesStateUpdater(
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * The model argument is not stored; only kind decides behaviour.
     */
    constructor(model: GuidesViewModel, kind: Int) : this(kind)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 and 4 are identical, and each call builds a new Json instance.
                val json = p1 as ContentNegotiation.Config
                json.json(
                    json = Json {
                        ignoreUnknownKeys = true // 忽略未知的 JSON 键
                        coerceInputValues = true // 强制转换输入值
                    }
                )
                return Unit
            }
            1 -> {
                // Kinds 1 and 5 differ only in the logger: GuideApiLogger here,
                // TranslationsApiLogger in kind 5.
                val json = p1 as Logging.Config
                json.logger = GuideApiLogger() // 设置日志记录器
                json.level = LogLevel.HEADERS // 设置日志级别为 HEADERS
                return Unit
            }
            2 -> {
                // Kinds 2 and 6 set the same two flags on a JsonBuilder supplied by the caller
                // instead of creating a Json.
                val json = p1 as JsonBuilder
                json.ignoreUnknownKeys = true // 忽略未知的 JSON 键
                json.coerceInputValues = true // 强制转换输入值
                return Unit
            }
            3 -> {
                // Generic cast, so the engine config type is not checked at runtime; this branch
                // installs both plugins with the settings that kinds 4 and 5 apply separately.
                val json = p1 as HttpClientConfig<HttpClientEngineConfig>

                json.install(plugin = ContentNegotiation) { // 安装内容协商插件
                    this.json(json = Json {
                        ignoreUnknownKeys = true // 忽略未知的 JSON 键
                        coerceInputValues = true // 强制转换输入值
                    })
                }

                json.install(plugin = Logging) { // 安装日志插件
                    logger = TranslationsApiLogger() // 使用自定义日志记录器
                    level = LogLevel.HEADERS // 设置日志级别为 HEADERS
                }

                return Unit
            }
            4 -> {
                val json = p1 as ContentNegotiation.Config
                json.json(
                    json = Json {
                        ignoreUnknownKeys = true // 忽略未知的 JSON 键
                        coerceInputValues = true // 强制转换输入值
                    }
                )
                return Unit
            }
            5 -> {
                val json = p1 as Logging.Config
                json.logger = TranslationsApiLogger() // 设置日志记录器
                json.level = LogLevel.HEADERS // 设置日志级别为 HEADERS
                return Unit
            }
            6 -> {
                val json = p1 as JsonBuilder
                json.ignoreUnknownKeys = true // 忽略未知的 JSON 键
                json.coerceInputValues = true // 强制转换输入值
                return Unit
            }
            7 -> {
                // p1 is cast but not used; the state flips from its current value, so two calls
                // restore the original.
                p1 as Boolean
                termsAcceptedState.value = !termsAcceptedState.value
                return Unit
            }
            8 -> {
                val updateState = p1 as SurveysInfoViewModel.State
                // Positional copy: sets the first State property to true and the second to null
                // and keeps the rest.
                return updateState.copy(true, null)
            }
            9 -> {
                val updateState = p1 as GuidesViewModel.State
                return updateState.copy(dialogState = null)
            }
            10 -> {
                val updateState = p1 as GuidesViewModel.State
                // Marks every product as loading and leaves the other fields as they are; an empty
                // products list stays empty.
                return updateState.copy(products = updateState.products.map { it.copy(isLoading = true) })
            }
            11 -> {
                val updateState = p1 as GuidesViewModel.State
                // Kinds 11 and 12 differ only in isPremium; both clear the purchase error and the
                // purchase message.
                return updateState.copy(isPremium = true, purchaseError = null, purchaseMessage = null)
            }
            12 -> {
                val updateState = p1 as GuidesViewModel.State
                return updateState.copy(isPremium = false, purchaseError = null, purchaseMessage = null)
            }
            13 -> {
                var updateState = p1 as GuidesViewModel.State
                // 回退栈多于一项时弹出最后一项，返回上一个视图
                if (updateState.backStack.size > 1) {
                    // Example: backStack [A, B, C] becomes [A, B] with B current;
                    // isBackStackContainGuideDetails is true only if B is a GuideModuleView whose
                    // view is GuideDetails. With one entry or none, the state is returned
                    // unchanged and nothing is logged.
                    val popped = updateState.backStack.dropLast(1)
                    val isBackStackContainGuideDetails =
                        (popped.lastOrNull() as? ViewType.GuideModuleView)?.view is GuidesView.GuideDetails
                    updateState = updateState.copy(
                        currentViewType = popped.lastOrNull(),
                        backStack = popped,
                        isForwardNavigation = false,
                        isBackStackContainGuideDetails = isBackStackContainGuideDetails,
                        selectedItem = null
                    )
                    // Logs after the copy, so the log shows the popped stack.
                    GuidesViewModel.logBackStack(updateState)
                }
                return updateState
            }
            14 -> {
                val updateState = p1 as GuidesViewModel.State
                return updateState.copy(isDialogVisible = false)
            }
            15 -> {
                p1 as GuidesViewModel.State
                // Every field except guidesList takes its constructor default, so translations and
                // products are not carried over.
                return GuidesViewModel.State(guidesList = emptyList())
            }
            16 -> {
                p1 as GuidesViewModel.State
                // Kinds 16 and 17 both discard the input and return defaults with isLoading set to
                // true.
                return GuidesViewModel.State(isLoading = true)
            }
            17 -> {
                p1 as GuidesViewModel.State
                return GuidesViewModel.State(isLoading = true)
            }
            18 -> {
                val updateState = p1 as GuidesViewModel.State
                // The copy below is positional, so its meaning depends on the State constructor
                // order, and reordering those properties would change this call. Titles,
                // descriptions and tooltip texts come from the current translations, the item list
                // is empty, and pushToBackStack gets null as its second argument.
                val list = emptyList<ViewType>()
                // 以空的指南列表视图作为当前视图，并清空回退栈
                return GuidesViewModel.pushToBackStack(
                    updateState.copy(
                        true,
                        null,
                        updateState.products,
                        updateState.guidesList,
                        ViewType.GuideModuleView(
                            GuidesView.ListOfGuides(
                                GuidesList(
                                    updateState.translations.guidesListTitle,
                                    updateState.translations.guidesListDescription,
                                    updateState.translations.guideIsTipsTooltipHeader,
                                    updateState.translations.guideIsTipsTooltipBody,
                                    emptyList()
                                )
                            )
                        ),
                        list
                    ),
                    null
                )
            }
            19 -> {
                val updateState = p1 as GuidesViewModel.State
                // Only isPremium changes; unlike kind 12, any purchase error or message is kept.
                return updateState.copy(isPremium = false)
            }
            20 -> {
                val updateState = p1 as GuidesViewModel.State
                // Combines kind 10 with isPremium = false in one copy.
                return updateState.copy(
                    products = updateState.products.map {
                        it.copy(isLoading = true)
                    },
                    isPremium = false
                )
            }
            21 -> {
                // The event is only cast, then Unit is returned.
                p1 as LiveViewUIEvent
                return Unit
            }
            22 -> {
                p1 as CoroutineScope
                permissionStates
                return Unit
            }
            23 -> {
                p1 as Sequence<*>
                // Kinds 23 and 24 return a new iterator over the given sequence or iterable.
                return p1.iterator()
            }
            24 -> {
                p1 as Iterable<*>
                return p1.iterator()
            }
            25 -> {
                // Identity mapping: returns p1 as given, including null.
                return p1
            }
            26 -> {
                p1 as IndexedValue<*>
                // Unwraps an IndexedValue and drops its index.
                return p1.value
            }
            27 -> {
                // Returns a Boolean that is true only when p1 is null.
                return p1 == null
            }
            28 -> {
                p1 as Some<*>
                // Unwraps Some; the fallback branch below takes the None case.
                return p1.value
            }
            else -> {
                // Any kind not matched above, including negative values, ends here; p1 must be
                // None or the cast fails.
                p1 as None
                return Unit
            }
        }
    }
}
