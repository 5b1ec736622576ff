/*
 * Declares an empty type with no fields, so it holds no parsed data.
 */
package com.rentera.retail.data.api.response

class PresentListResponse{

}
