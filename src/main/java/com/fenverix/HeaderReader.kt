/*
 * Reads header lines into Headers until the first empty line. headerLimit starts at 256 KiB and
 * shrinks by each line's length, so all lines read by one instance share that budget, and Okio's
 * strict line read fails once a line needs more than remains.
 */
package com.fenverix

class HeaderReader(val source: BufferedSource) {
    var headerLimit = 256 * 1024L

    fun readHeaders(): Headers {
        val headers = Headers.Builder()
        // parse the result headers until empty line
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break
            headers.add(line)
        }
        return headers.build()
    }

    fun readLine(): String {
        val line = source.readUtf8LineStrict(headerLimit)
        headerLimit -= line.length.toLong()
        return line
    }

    companion object {
    }
}
