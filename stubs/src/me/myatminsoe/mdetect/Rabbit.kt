// Stand-in for the mdetect library's converter: hands the conversion on to the served
// com.google.myanmartools transliterators.
package me.myatminsoe.mdetect

import com.google.myanmartools.TransliterateU2Z
import com.google.myanmartools.TransliterateZ2U

object Rabbit {

    private val u2z by lazy { TransliterateU2Z("Unicode to Zawgyi") }
    private val z2u by lazy { TransliterateZ2U("Zawgyi to Unicode") }

    fun uni2zg(text: String): String = u2z.convert(text)

    fun zg2uni(text: String): String = z2u.convert(text)
}
