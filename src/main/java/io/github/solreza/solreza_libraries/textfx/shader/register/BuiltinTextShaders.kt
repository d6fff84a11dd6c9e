/*
 * Declares a class with no members, so it holds no state.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

class BuiltinTextShaders {


}
