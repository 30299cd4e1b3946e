/*
 * Carries an optional access token; RequestParam attaches it to requests.
 */
package top.dalrevia.structure.transport.bean.param

open class DataToken(
    var accessToken: String? = null
)
