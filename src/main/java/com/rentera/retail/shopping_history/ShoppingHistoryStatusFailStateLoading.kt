/*
 * Stateless singleton with no members or supertype declared here.
 */
package com.rentera.retail.shopping_history

object ShoppingHistoryStatusFailStateLoading
