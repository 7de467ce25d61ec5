/*
 * Holds a function that maps a constraint controller to the simple name of its runtime class.
 */
package tracking

import androidx.work.impl.constraints.controllers.ConstraintController

object ControllerNameMapper {
	@JvmField
	val SIMPLE_NAME: Function1<ConstraintController<*>, CharSequence?> = { controller: ConstraintController<*> -> controller.javaClass.simpleName }
}
