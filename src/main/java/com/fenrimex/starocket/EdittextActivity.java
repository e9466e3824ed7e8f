/*
 * Shows the end-of-game screen: the score from the "score" extra, the stars it earns, and the best
 * score read from the private "topscore" file. That file holds up to ten "name,score:" entries
 * sorted from best to worst. onCreate reads the file for display, and pressing Enter in the name
 * field merges the new entry into it once and rewrites it. The two buttons open the menu or a new
 * game and close this screen, and onPause closes it as well.
 */
package com.fenrimex.starocket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EdittextActivity extends Activity {
	private EdittextActivity _activity;
	private EditText _edittext;
	private ImageView _menuok,_menuagain, _star1, _star2, _star3, _star4, _star5, _star6;
	private TextView _textviewScore, _textviewBest;
	private boolean _saved = false;
    /**
     * Finishing on pause means that leaving the screen discards it, so a name cannot be entered
     * after returning.
     */
    @Override
	protected void onPause() {
		finish();
		super.onPause();
	}

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edittext);
        
        _activity = this;
        _edittext = (EditText)findViewById(R.id.edittext);
        
        _menuok = (ImageView)findViewById(R.id.menuok);
    	_menuok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(_activity,MenuActivity.class);
				_activity.startActivity(mainIntent);					
				_activity.finish();
			}
		});
    	
    	_menuagain = (ImageView)findViewById(R.id.menuagain);
    	_menuagain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(_activity,StarocketActivity.class);
				_activity.startActivity(mainIntent);					
				_activity.finish();					
			}
		});
            	
		// nb, best and last stay 0 when the file is missing or empty, which keeps the name field
		// visible.
		String scoresOriginal = "";
		int nb = 0;
		int best = 0;
		int last = 0;
		try {
			// Reads at most 10000 bytes in one call; the unused tail of the buffer stays zero
			// bytes, which trim removes along with whitespace.
			byte[] buffer = new byte[10000];
			FileInputStream fis = openFileInput("topscore");
			if (fis != null) {
			    fis.read(buffer);
			    fis.close();
			    scoresOriginal = new String(buffer);
			    scoresOriginal = scoresOriginal.trim();
		    	if (scoresOriginal.length() != 0) {
		    		// Example: "Ann,9000:Bob,500:" splits into two entries because trailing empty
		    		// strings are dropped, giving nb 2, best 9000 from the first entry and last
		    		// 500 from the final one.
		    		String[] arrayScoresOriginal = scoresOriginal.split(":");
		    		nb = arrayScoresOriginal.length;
	    			best = Integer.parseInt(arrayScoresOriginal[0].split(",")[1]);
	    			last = Integer.parseInt(arrayScoresOriginal[arrayScoresOriginal.length-1].split(",")[1]);
		    	}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}           

    	_textviewScore = (TextView)findViewById(R.id.score);
    	_textviewBest = (TextView)findViewById(R.id.best);
    	_star1 = (ImageView)findViewById(R.id.star1);
    	_star2 = (ImageView)findViewById(R.id.star2);
    	_star3 = (ImageView)findViewById(R.id.star3);
    	_star4 = (ImageView)findViewById(R.id.star4); 
    	_star5 = (ImageView)findViewById(R.id.star5); 
    	_star6 = (ImageView)findViewById(R.id.star6); 
    	// The score defaults to 0 when the extra is absent.
    	final int points = _activity.getIntent().getIntExtra("score",0);
    	
    	
    	String sPoints = points+"";
    	String fPoints = "";
    	// Inserts a space before each group of three digits counted from the right, e.g. 1234567
    	// becomes "1 234 567"; groups are handled up to 15 digits.
    	for (int i=0; i<sPoints.length();i++) {
    		if (sPoints.length()-i == 3 && i != 0) {
    			fPoints += " ";
    		}
    		if (sPoints.length()-i == 6 && i != 0) {
    			fPoints += " ";
    		}    		
    		if (sPoints.length()-i == 9 && i != 0) {
    			fPoints += " ";
    		}    		
    		if (sPoints.length()-i == 12 && i != 0) {
    			fPoints += " ";
    		}    		
    		fPoints += sPoints.substring(i, i+1);
    	}
    	
    	_textviewScore.setText(fPoints);
    	// The name field is hidden only when the list is full and the score is below the tenth
    	// entry; a tie still allows entry.
    	if (last > points && nb == 10) {
    		_edittext.setVisibility(View.INVISIBLE);
    	}
    	// Each star stays visible once the score reaches its threshold, rising from 5000 to
    	// 1000000.
    	if (points < 5000) {
    		_star1.setVisibility(View.INVISIBLE);    		
    	}
    	if (points < 50000) {
    		_star2.setVisibility(View.INVISIBLE);
    	}
    	if (points < 200000) {
    		_star3.setVisibility(View.INVISIBLE);
    	}
    	if (points < 500000) {
    		_star4.setVisibility(View.INVISIBLE);
    	}
    	if (points < 750000) {
    		_star5.setVisibility(View.INVISIBLE);
    	}
    	if (points < 1000000) {
    		_star6.setVisibility(View.INVISIBLE);
    	}
    	
    	// The best stored score gets the same digit grouping as the score.
    	String sBest = best+"";
    	String fBest = "";
    	for (int i=0; i<sBest.length();i++) {
    		if (sBest.length()-i == 3 && i != 0) {
    			fBest += " ";
    		}
    		if (sBest.length()-i == 6 && i != 0) {
    			fBest += " ";
    		}    		
    		if (sBest.length()-i == 9 && i != 0) {
    			fBest += " ";
    		}    		
    		if (sBest.length()-i == 12 && i != 0) {
    			fBest += " ";
    		}    		
    		fBest += sBest.substring(i, i+1);
    	}    	
    	_textviewBest.setText(fBest);
    	
    	_edittext.setOnKeyListener(new View.OnKeyListener() {
    	    public boolean onKey(View v, int keyCode, KeyEvent event) {
    	    	boolean bSuccess = false;
    	        // Only the Enter key-down is consumed; other keys return false and reach the field
    	        // as usual.
    	        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
    	            (keyCode == KeyEvent.KEYCODE_ENTER)) {
    	        	bSuccess = true;    

    	        	// check if not already saved
	    	    	if (!_saved) {
    	        		_saved = true;
    	    	    	// save; ',' and ':' separate the file's fields and entries, so the name keeps neither
    	    	    	String scoreAdd = _edittext.getText().toString().replace(',', ' ').replace(':', ' ')+","+points+":";
    	    	    	String scoresOriginal = "";
    	    			try {
    	    				byte[] buffer = new byte[10000];
    	    				// The file is read again here, so the merge works on its current
    	    				// contents rather than onCreate's values.
    	    				FileInputStream fis = openFileInput("topscore");
    	    				if (fis != null) {
    	    				    fis.read(buffer);
    	    				    fis.close();
    	    				    scoresOriginal = new String(buffer);
    	    				    scoresOriginal = scoresOriginal.trim();
    	    			    	if (scoresOriginal.length() != 0) {
    	    			    		String[] arrayScoresOriginal = scoresOriginal.split(":");
    	    			    		int nb = 0;
    	    			    		boolean added = false;
    	    			    		int i = 0;
    	    			    		scoresOriginal = "";
    	    			    		// keep at most 10 scores, sorted from best to worst
    	    			    		while (i < arrayScoresOriginal.length && arrayScoresOriginal[i] != null) {
    	    			    			if (Integer.parseInt(arrayScoresOriginal[i].split(",")[1]) > points) {
    	    			    				scoresOriginal += arrayScoresOriginal[i]+":";
    	    			    				nb++;
    	    			    				if (nb >= 10) {
    	    			    					i = 10000;
    	    			    				}
    	    			    			} else {
    	    			    				if (!added) {
    	    			    					scoresOriginal += scoreAdd;
    	    			    					nb++;
    	    			    					added = true;
    	    			    				}
    	    			    				if (nb >= 10) {
    	    			    					i = 10000;
    	    			    				} else {
    	    			    					scoresOriginal += arrayScoresOriginal[i]+":";
    	    			    					nb++;
    	    			    					if (nb >= 10) {
    	    			    						i = 10000;    	    			    					
    	    			    					}
    	    			    				}
    	    			    			}
    	    			    			i++;
    	    			    		}
    	    			    		// If every stored entry beats the new score, the new one goes
    	    			    		// at the end while there is room; with ten better scores it is
    	    			    		// left out.
    	    			    		if (!added && nb < 10) {
    	    			    			scoresOriginal += scoreAdd;
    	    			    		}
    	    			    		
    	    			    	} else {
    	    			    		// An empty file gets just the new entry.
    	    			    		scoresOriginal += scoreAdd;
    	    			    	}
    	    				}
    	    			} catch (FileNotFoundException e1) {
    	    				e1.printStackTrace();
    	    			} catch (IOException e1) {
    	    				e1.printStackTrace();
    	    			}  
    	    			scoresOriginal = scoresOriginal.trim();
    	    			// When the file is missing, the read throws before anything is built, so
    	    			// the new entry alone is written.
    	    			if (scoresOriginal.length() == 0) {
    	    				scoresOriginal += scoreAdd;
    	    			}
    	    			scoresOriginal = scoresOriginal.trim();
    	    			try {
    	    			    // MODE_PRIVATE replaces the whole file with the merged list.
    	    			    FileOutputStream fos = openFileOutput("topscore", Context.MODE_PRIVATE);
    	    			    fos.write(scoresOriginal.getBytes());
    	    			    fos.close();
    	    			} catch (FileNotFoundException e1) {
    	    				e1.printStackTrace();
    	    			} catch (IOException e1) {
    	    				e1.printStackTrace();
    	    			}              				  
	    	    	}
	    	    	
    	    		InputMethodManager inputManager = (InputMethodManager)
    	            getSystemService(Context.INPUT_METHOD_SERVICE); 
    	    
    	    		inputManager.hideSoftInputFromWindow(_edittext.getWindowToken(), 0);    	    	
    	  	}
    	        return bSuccess;
    	    }
    	});

    	
    }
}
