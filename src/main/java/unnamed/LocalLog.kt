/*
 * A log file that lines are appended to, each with its time, level and tag:
 * "2024-05-01 12:00:00.000 D/tag: content".
 */
package unnamed

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocalLog(private val file: File) {

    fun d(tag: String, content: String) = append("D", tag, content)

    fun e(tag: String, content: String) = append("E", tag, content)

    @Synchronized
    private fun append(level: String, tag: String, content: String) {
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        try {
            file.appendText("$time $level/$tag: $content\n")
        } catch (e: IOException) {
            // a log line that cannot be written is dropped
        }
    }
}
