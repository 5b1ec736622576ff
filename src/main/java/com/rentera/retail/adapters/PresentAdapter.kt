/*
 * Declares PresentAdapter as an empty class with no parameters or members.
 */
package com.rentera.retail.adapters

class PresentAdapter(

)
