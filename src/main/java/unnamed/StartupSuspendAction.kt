/*
 * Suspends until the view model's flows finish syncing.
 */
package unnamed

class StartupSuspendAction(private val viewModel: BaseViewModel) {
    suspend operator fun invoke() {
        viewModel.dependencies.flows.sync()
    }
}
