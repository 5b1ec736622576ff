/*
 * An empty class with no fields, constructor parameters or methods.
 */
package com.rentera.shared.vos

class WholeSaleVO
