/*
 * An empty interface that shopping-history product types can share as a common supertype.
 */
package com.rentera.retail.vos

interface BaseShoppingHistoryProductVO {
}
