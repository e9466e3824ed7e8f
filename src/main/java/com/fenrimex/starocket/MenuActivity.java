/*
 * Shows the menu screen by loading the menu layout and handing this activity to its MenuView,
 * again on each restart. Back first returns to the "general" menu and closes the activity only
 * from there.
 */
package com.fenrimex.starocket;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class MenuActivity extends Activity {
	private MenuView _menuView;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu);
        
        _menuView = (MenuView) findViewById(R.id.menu);
        _menuView.init(this);
        
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        System.gc();
     }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        _menuView.init(this);
    }
    
    @Override
    public void onBackPressed() {
    	// Any other menu name counts as a submenu, so Back switches the thread to "general"
    	// instead of leaving.
    	if(_menuView.getThread().getMenu() == "general"){
    		super.onBackPressed();
    	}else{
    		_menuView.getThread().setMenu("general");
    	}
    	
     } 
    
    @Override
    public void onDestroy()
    {	
        super.onDestroy();
        System.gc();
    }

    
    
 
}
