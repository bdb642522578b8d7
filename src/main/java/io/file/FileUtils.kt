package io.file

import java.io.File

/**
 * Returns the part of [File.getName] after its last dot,
 * or an empty string if the name has no dot.
 */
val File.fileExtension: String
    get() = name.substringAfterLast('.', "")
