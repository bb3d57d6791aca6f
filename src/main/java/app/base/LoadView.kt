/*
 * Callbacks a view implements to follow a request, each tagged with the request's identifier
 * string.
 */
package app.base

/**
 * @description: 加载视图接口
 **/
interface LoadView<in T> {

    fun showProgress(identify: String)

    fun hideProgress(identify: String)

    fun loadDataSuccess(result: T, identify: String)

    fun loadDataError(e: Throwable, identify: String)

}
