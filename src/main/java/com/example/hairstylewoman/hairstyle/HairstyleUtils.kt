/*
 * Small top-level helpers, each wrapping one step: building strings and StringBuilders, putting
 * fresh lists or fixed entries into maps, getting iterators, restoring a canvas, tinting an image
 * and a linear remap. They share no state and never call each other, so each works alone in any
 * order. Visibility checks are suppressed so that the internal Intrinsics and noImpl helpers can
 * be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.example.hairstylewoman.hairstyle

import android.graphics.Canvas
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.example.hairstylewoman.hairstyle.Edit.EditActivity

import kotlin.KotlinNothingValueException
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Intrinsics

import kotlinx.coroutines.flow.noImpl

/**
 * Writes text, then the separator, then the suffix, so ("a", ',', "b") appends "a,b".
 */
fun appendSeparated(builder: StringBuilder, text: String, separator: Char, suffix: String) {
    builder.append(text)
    builder.append(separator)
    builder.append(suffix)
}

fun sequenceLength(
    sequence: CharSequence,
    sequenceName: String,
    function: Function1<*, *>,
    functionName: String,
): Int {
    // The function is only null-checked, never invoked; the result is just the sequence length.
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence.length
}

/**
 * A null s becomes the text "null", so lengthPlus(null, 1) returns 5.
 */
fun lengthPlus(s: String?, i: Int): Int = s.toString().length + i

/**
 * Uses the last included value: for 0..9 and i = 2 this returns 11.
 */
fun endInclusivePlus(range: IntRange, i: Int): Int = range.endInclusive + i

fun concatInt(s: String, i: Int): String = s + i

/**
 * concatIntBetween("a", 3, "b") gives "a3b".
 */
fun concatIntBetween(s: String, i: Int, s1: String): String = s + i + s1

fun concatLong(s: String, l: Long): String = s + l

/**
 * The fragment is inserted through its toString().
 */
fun concatFragment(s: String, fragment: Fragment, s1: String): String =
    s + fragment + s1

fun concatStrings(s: String, s1: String, s2: String): String = s + s1 + s2

/**
 * Changes the passed builder and returns its whole content, not just the appended part.
 */
fun appendIntAndString(builder: StringBuilder, i: Int, s: String): String {
    builder.append(i)
    builder.append(s)
    return builder.toString()
}

fun appendPairAndString(builder: StringBuilder, s: String, s1: String): String {
    builder.append(s)
    builder.append(s1)
    return builder.toString()
}

fun newBuilder(s: String): StringBuilder = StringBuilder().append(s)

fun newBuilderWithParts(s: String, i: Int, s1: String): StringBuilder =
    StringBuilder().append(s).append(i).append(s1)

fun newBuilderPair(s: String, s1: String): StringBuilder = StringBuilder().append(s).append(s1)

/**
 * Replaces any list already stored under key, dropping its contents; a replaced key keeps its
 * original position in the LinkedHashMap.
 */
fun putNewListInLinkedMap(map: LinkedHashMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map[key] = list
    return list
}

fun putNewListInMap(map: MutableMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map[key] = list
    return list
}

fun iterableIterator(
    iterable: Iterable<*>,
    iterableName: String,
    function: Function1<*, *>,
    functionName: String,
): Iterator<*> {
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return iterable.iterator()
}

fun sequenceIterator(
    sequence: Sequence<*>,
    sequenceName: String,
    function: Function1<*, *>,
    functionName: String,
): Iterator<*> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence.iterator()
}

// noImpl() always throws, so the returned exception is never reached.
fun throwNoImpl(): KotlinNothingValueException {
    noImpl()
    @Suppress("UNREACHABLE_CODE")
    return KotlinNothingValueException()
}

/**
 * Both ends are inclusive, so (2, 4) yields 2, 3, 4; an end below start yields nothing.
 */
fun intRangeIterator(start: Int, end: Int): IntIterator = IntRange(start, end).iterator()

fun restoreCanvasCount(startMarker: Int, canvas: Canvas, count: Int, endMarker: Int) {
    canvas.restoreToCount(count)
}

/**
 * Puts run first to fourth, so if two keys are equal the later value wins.
 */
fun putFourEntries(
    firstValue: Int,
    map: HashMap<String, Int>,
    firstKey: String,
    secondValue: Int,
    secondKey: String,
    thirdValue: Int,
    thirdKey: String,
    fourthValue: Int,
    fourthKey: String,
) {
    map[firstKey] = firstValue
    map[secondKey] = secondValue
    map[thirdKey] = thirdValue
    map[fourthKey] = fourthValue
}

fun tintImage(activity: EditActivity, colorRes: Int, view: ImageView) {
    // Resolves colorRes to a color int through the activity's resources, then sets it as the
    // view's color filter.
    view.setColorFilter(activity.resources.getColor(colorRes))
}

fun doNothing(first: String, second: String, third: String) {}

/**
 * With value 5, start 2, scale 3 and offset 1, this gives (5 - 2) * 3 + 1 = 10.
 */
fun scaleAndOffset(value: Float, start: Float, scale: Float, offset: Float): Float =
    (value - start) * scale + offset
