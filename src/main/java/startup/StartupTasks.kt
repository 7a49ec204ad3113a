package startup

/** The work the utilities start once the application is first set; kind 2 has nothing to warm up here. */
class StartupTasks(private val kind: Int) : Runnable {
    override fun run() {
    }
}
