/*
 * A stateless class whose getList returns ten new instances, one for each pass over 1..10.
 */
package com.rentera.retail.vos

class CategoryVO{
    companion object{
        fun getList() : List<CategoryVO>{
            val list = arrayListOf<CategoryVO>()
            for (num in 1..10)
                list.add(CategoryVO())
            return list
        }
    }
}
