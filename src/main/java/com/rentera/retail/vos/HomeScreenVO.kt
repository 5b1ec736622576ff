/*
 * An empty interface serving as the common supertype for home-screen items such as AdsListVO and
 * MainBarListVO.
 */
package com.rentera.retail.vos

interface HomeScreenVO {
}
