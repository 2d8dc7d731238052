// Host stand-in: logging.
package fleet.util.logging

import java.util.logging.Logger

class KLogger(val logger: Logger) { fun debug(message: () -> Any?) = logger.fine { "${message()}" } }
object KLoggers { fun logger(owner: () -> Unit) = KLogger(Logger.getLogger(owner.javaClass.name)) }
