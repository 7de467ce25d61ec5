/*
 * Joins non-null attributes into a shared StringBuilder, putting ", " before every one except the
 * first.
 */
package garvilia

class AttributeAppendable(private val stringBuilder: StringBuilder) {
  private var first = true

  fun append(attribute: CharSequence?) {
    if (attribute == null) return
    if (first) {
      first = false
    } else {
      stringBuilder.append(", ")
    }
    stringBuilder.append(attribute)
  }
}
