/*
 * A stateless home-screen item type that only implements the HomeScreenVO interface.
 */
package com.rentera.retail.vos

class HomeUtilListVO : HomeScreenVO
