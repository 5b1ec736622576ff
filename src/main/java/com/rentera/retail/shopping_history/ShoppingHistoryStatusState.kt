/*
 * Sealed root of history status; subclasses live in sibling files.
 */
package com.rentera.retail.shopping_history

sealed class ShoppingHistoryStatusState
