/*
 * ARouter provider contract with one method taking an integer page index.
 */
package com.weltedex.baselibrary.componentservice.main;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainService extends IProvider {

   void toPager( int index );
}
