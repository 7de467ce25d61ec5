/*
 * Compares ksoup evaluators by cost, so sorting puts cheaper evaluators first.
 */
package app.html.select

import com.fleeksoft.ksoup.select.Evaluator

object EvaluatorCostComparator : (Evaluator, Evaluator) -> Int {
    override fun invoke(a: Evaluator, b: Evaluator): Int {
        return a.cost() - b.cost()
    }
}
