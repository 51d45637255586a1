/*
 * Holds the whole lesson menu as one flat, ordered list of menu entries, keeps each entry's
 * progress status in the private "appdata" shared preferences, and launches the screen that
 * belongs to each entry. Top-level entries (seven lessons plus settings, purchase and info) carry
 * parent id 0, and each lesson's chapters and games follow their lesson with the lesson's number
 * as parent id, so list order also defines what "next" means. Stored statuses are read into the
 * list by loadApplicationFlowPreferences, and saveLastActivityStatus records a finished activity
 * and rolls its lesson's results up into the lesson entry. Launching works through implicit
 * intents whose action strings are chosen from an entry's title resource.
 */
package com.solvira.clocks.fr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.widget.Toast;

import com.solvira.clocks.fr.MenuElementData.EnumMenuStatus;

import java.util.ArrayList;
import java.util.List;

public class ApplicationFlowData 
{
	private static final String TAG = ApplicationFlowData.class.getName();

	/**
	 * Created when the class loads; getInstance hands out this object, so its list is the state
	 * shared by every caller of getInstance. The constructor is public, so an instance made with
	 * new has its own separate list.
	 */
	private static ApplicationFlowData mInstance= new ApplicationFlowData();
	/**
	 * Order matters: startNextActivity walks this list by index, and each lesson's entries come
	 * right after the lesson entry itself. An entry is found by the pair (parent id, level id),
	 * which also forms its preference key.
	 */
	private List<MenuElementData> arrMenu = new ArrayList<MenuElementData>();
	
	
	/**
	 * Builds the default menu. In each call the first number is the entry's id within its group
	 * and the second is the group: 0 for the top-level menu, otherwise the lesson it belongs to.
	 * Lessons 1 to 3 start UNTOUCHED, lessons 4 to 7 start LOCKED, and settings, purchase and info
	 * use NONE; loadApplicationFlowPreferences may later replace these with stored values.
	 */
	public ApplicationFlowData()
    {    	
		arrMenu.add(new MenuElementData(1, 0, R.drawable.ico_lesson1, R.string.menu_lesson1, MenuElementData.EnumMenuStatus.UNTOUCHED));
		{
			// The braces only group a lesson's entries for reading; they declare nothing, so
			// removing them changes no behaviour.
			arrMenu.add(new MenuElementData(1, 1, R.drawable.ico_lesson1, R.string.menu_lesson1_theory1, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(2, 1, R.drawable.ico_lesson1, R.string.menu_lesson1_theory2, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(3, 1, R.drawable.ico_lesson1, R.string.menu_lesson1_theory3, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(4, 1, R.drawable.ico_lesson1, R.string.menu_lesson1_theory4, MenuElementData.EnumMenuStatus.UNTOUCHED));
			
			// Game entries reuse the same title resource in several lessons, so
			// startApplicationActivity opens the same screen for them and only the ids passed as
			// extras tell the lessons apart.
			arrMenu.add(new MenuElementData(5, 1, R.drawable.ico_2whatthetime, R.string.menu_game_whatsthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(6, 1, R.drawable.ico_2settime, R.string.menu_game_setthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(7, 1, R.drawable.ico_2test, R.string.menu_game_test, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(8, 1, R.drawable.ico_2connect, R.string.menu_game_connect, MenuElementData.EnumMenuStatus.UNTOUCHED));	
		}
		
		
		arrMenu.add(new MenuElementData(2, 0, R.drawable.ico_lesson2, R.string.menu_lesson2, MenuElementData.EnumMenuStatus.UNTOUCHED));
		{
			arrMenu.add(new MenuElementData(1, 2, R.drawable.ico_lesson2, R.string.menu_lesson2_theory1, MenuElementData.EnumMenuStatus.UNTOUCHED));

			arrMenu.add(new MenuElementData(2, 2, R.drawable.ico_2try, R.string.menu_game_try, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(3, 2, R.drawable.ico_2whatthetime, R.string.menu_game_whatsthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(4, 2, R.drawable.ico_2settime, R.string.menu_game_setthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(5, 2, R.drawable.ico_2connect, R.string.menu_game_connect, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(6, 2, R.drawable.ico_2test, R.string.menu_game_test, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(7, 2, R.drawable.ico_2count, R.string.menu_game_count, MenuElementData.EnumMenuStatus.UNTOUCHED));
		}
		
		
		arrMenu.add(new MenuElementData(3, 0, R.drawable.ico_lesson3, R.string.menu_lesson3, MenuElementData.EnumMenuStatus.UNTOUCHED));
		{
			arrMenu.add(new MenuElementData(1, 3, R.drawable.ico_lesson3, R.string.menu_lesson3_theory1, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(2, 3, R.drawable.ico_lesson3, R.string.menu_lesson3_theory1b, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(3, 3, R.drawable.ico_2try, R.string.menu_game_try, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(4, 3, R.drawable.ico_2settime, R.string.menu_game_setthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(5, 3, R.drawable.ico_2test, R.string.menu_game_test, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(6, 3, R.drawable.ico_lesson3, R.string.menu_lesson3_theory2, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(7, 3, R.drawable.ico_2whatthetime, R.string.menu_game_whatsthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(8, 3, R.drawable.ico_2connect, R.string.menu_game_connect, MenuElementData.EnumMenuStatus.UNTOUCHED));			
		}
		
		
		// The LOCKED lessons are what isUnlocked checks for and what unlockLevels opens.
		arrMenu.add(new MenuElementData(4, 0, R.drawable.ico_lesson4, R.string.menu_lesson4, MenuElementData.EnumMenuStatus.LOCKED));
		{
			arrMenu.add(new MenuElementData(1, 4, R.drawable.ico_lesson4, R.string.menu_lesson4_theory1, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(2, 4, R.drawable.ico_lesson4, R.string.menu_lesson4_theory2, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(3, 4, R.drawable.ico_2try, R.string.menu_game_try, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(4, 4, R.drawable.ico_2settime, R.string.menu_game_setthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(5, 4, R.drawable.ico_2test, R.string.menu_game_test, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(6, 4, R.drawable.ico_lesson4, R.string.menu_lesson4_theory3, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(7, 4, R.drawable.ico_2whatthetime, R.string.menu_game_whatsthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(8, 4, R.drawable.ico_2connect, R.string.menu_game_connect, MenuElementData.EnumMenuStatus.UNTOUCHED));			
		}
		
		
		arrMenu.add(new MenuElementData(5, 0, R.drawable.ico_lesson5, R.string.menu_lesson5, MenuElementData.EnumMenuStatus.LOCKED));
		{
			arrMenu.add(new MenuElementData(1, 5, R.drawable.ico_lesson5, R.string.menu_lesson5_theory1, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(2, 5, R.drawable.ico_2try, R.string.menu_game_try, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(3, 5, R.drawable.ico_2settime, R.string.menu_game_setthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(4, 5, R.drawable.ico_2test, R.string.menu_game_test, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(5, 5, R.drawable.ico_lesson5, R.string.menu_lesson5_theory2, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(6, 5, R.drawable.ico_2whatthetime, R.string.menu_game_whatsthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(7, 5, R.drawable.ico_2connect, R.string.menu_game_connect, MenuElementData.EnumMenuStatus.UNTOUCHED));	
		}
		
		
		arrMenu.add(new MenuElementData(6, 0, R.drawable.ico_lesson6, R.string.menu_lesson6, MenuElementData.EnumMenuStatus.LOCKED));
		{
			arrMenu.add(new MenuElementData(1, 6, R.drawable.ico_lesson6, R.string.menu_lesson6_theory1, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(2, 6, R.drawable.ico_lesson6, R.string.menu_lesson6_theory2, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(3, 6, R.drawable.ico_lesson6, R.string.menu_lesson6_theory3, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(4, 6, R.drawable.ico_2try, R.string.menu_game_try, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(5, 6, R.drawable.ico_2settime, R.string.menu_game_setthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(6, 6, R.drawable.ico_2test, R.string.menu_game_test, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(7, 6, R.drawable.ico_2whatthetime, R.string.menu_game_whatsthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(8, 6, R.drawable.ico_2connect, R.string.menu_game_connect, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(9, 6, R.drawable.ico_2count, R.string.menu_game_count, MenuElementData.EnumMenuStatus.UNTOUCHED));
		}
		
		
		arrMenu.add(new MenuElementData(7, 0, R.drawable.ico_lesson7, R.string.menu_lesson7, MenuElementData.EnumMenuStatus.LOCKED));
		{
			arrMenu.add(new MenuElementData(1, 7, R.drawable.ico_lesson7, R.string.menu_lesson7_theory1, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(2, 7, R.drawable.ico_2try, R.string.menu_game_try, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(3, 7, R.drawable.ico_2settime, R.string.menu_game_setthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(4, 7, R.drawable.ico_2test, R.string.menu_game_test, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(5, 7, R.drawable.ico_2whatthetime, R.string.menu_game_whatsthetime, MenuElementData.EnumMenuStatus.UNTOUCHED));
			arrMenu.add(new MenuElementData(6, 7, R.drawable.ico_2connect, R.string.menu_game_connect, MenuElementData.EnumMenuStatus.UNTOUCHED));	
		}
		
		
	// NONE entries keep NONE at load time unless some other status is stored for them, and
	// startApplicationActivity has no case for their titles, so it starts nothing for them.
	arrMenu.add(new MenuElementData(8, 0, R.drawable.ico_settings, R.string.menu_settings, MenuElementData.EnumMenuStatus.NONE));
	arrMenu.add(new MenuElementData(9, 0, R.drawable.ico_purchase, R.string.menu_buy, MenuElementData.EnumMenuStatus.NONE));
		
        arrMenu.add(new MenuElementData(10, 0, R.drawable.ico_logopmq, R.string.menu_info, MenuElementData.EnumMenuStatus.NONE));
    }
	
	
	/**
	 * Returns the instance created at class load; no code here reassigns it, so it is never null.
	 */
	public static ApplicationFlowData getInstance()
	{
        return mInstance;
    }
	
	
	/**
	 * Writes every entry's status in one batch under appFlow_<parentId>_<levelId>; for example the
	 * third entry of lesson 2 is stored as appFlow_2_3. NONE entries are written too, which
	 * loading treats like a missing key.
	 */
	public void saveApplicationFlowPreferences(Context context)
	{
    	// Same file name and key scheme as saveMenuPreference and loadApplicationFlowPreferences;
    	// changing it in one place only would stop stored progress from being read back.
    	SharedPreferences sp = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);   	
    	Editor editor = sp.edit();	 	
    	
    	for(MenuElementData value : arrMenu)
		{
			editor.putString("appFlow_"+value.getLevelParentId()+"_"+value.getLevelId(), value.getMenuStatus().toString());			
		}    	
    	
    	// commit writes synchronously and returns whether it succeeded; that result is ignored
    	// here.
    	editor.commit();
	}
	
	
	/**
	 * Writes one status under appFlow_<parentId>_<levelId> without touching the in-memory list, so
	 * callers must update the matching entry themselves if the two are to agree. Each call commits
	 * on its own.
	 */
	public void saveMenuPreference(Context context, int levelParentId, int levelId, EnumMenuStatus status)
	{
    	SharedPreferences sp = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);   	
    	Editor editor = sp.edit();	 	
    	
		editor.putString("appFlow_"+levelParentId+"_"+levelId, status.toString());			
    	
    	editor.commit();
	}
	
	
	public void loadApplicationFlowPreferences(Context context)
	{
    	SharedPreferences sp = context.getSharedPreferences("appdata", Context.MODE_PRIVATE);
    	   	    
    	for(MenuElementData value : arrMenu) 
    	{
    		// Must match the key built by both save methods.
    		String save_pref_id = "appFlow_"+value.getLevelParentId()+"_"+value.getLevelId();
	    	// A missing key reads back as NONE, the same as a stored NONE.
	    	EnumMenuStatus status = EnumMenuStatus.toEnumValue(sp.getString(save_pref_id, EnumMenuStatus.NONE.toString()));
	    	
	    	Log.d(TAG, "app flow load: "+save_pref_id+", "+status.toString());
	    	// NONE means no saved progress, so the built-in default stays; for example lesson 4
	    	// keeps LOCKED until some other status is stored under appFlow_0_4.
	    	if(status != EnumMenuStatus.NONE)
	    	{
	    		value.setMenuStatus(status);	    		
	    	}
    	}
	}
	
	
	/**
	 * Returns the live list itself; changes made through it are seen by every holder of the shared
	 * instance but reach storage only when one of the save methods runs.
	 */
	public List<MenuElementData> getArrMenu()
	{		
        return arrMenu;
    }
	
	
	//return lesson title
	public int getLessonTitle(int levelId)
	{
		// Lessons are top-level entries, so the match pins parent id to 0. With no match it logs
		// an error and returns the empty-string resource instead of failing.
		for(MenuElementData value : arrMenu)
		{
			if(value.getLevelParentId() == 0 && value.getLevelId() == levelId)
			{
				return value.getResourceString();
			}			
		}
		
		Log.e(TAG, "unknown lesson id for LessonTitle");
		return R.string.empty_string;
	}
	
	
	//return lesson chapter title (lesson chapter == lesson sublevel)
	public int getLessonChapterTitle(int levelParentId, int levelId)
	{
		// Same search for any (parent, level) pair, with the same logged empty-string fallback
		// when nothing matches.
		for(MenuElementData value : arrMenu)
		{
			if(value.getLevelParentId() == levelParentId && value.getLevelId() == levelId)
			{
				return value.getResourceString();
			}			
		}
		
		Log.e(TAG, "unknown lesson chapter id for LessonChapterTitle");
		return R.string.empty_string;
	}
	
	
	//set status of finished activity, save it to preferences and update the status of its lesson
	public void saveLastActivityStatus(Context context, int levelParentId, int levelId, EnumMenuStatus saveStatus)
	{
		// Starts true and is cleared by any entry of the lesson that is not COMPLETED, so a parent
		// id with no entries at all counts as completed.
		boolean statusCompleted = true;
		for (int i = 0; i < arrMenu.size(); i++)
		{
			if (arrMenu.get(i).getLevelId() == levelId && arrMenu.get(i).getLevelParentId() == levelParentId)
			{
				// An entry already COMPLETED keeps that status, so replaying a finished activity
				// with a weaker result never downgrades it or rewrites its preference.
				if(arrMenu.get(i).getMenuStatus() != EnumMenuStatus.COMPLETED)
				{
					arrMenu.get(i).setMenuStatus(saveStatus);
					saveMenuPreference(context, arrMenu.get(i).getLevelParentId(), arrMenu.get(i).getLevelId(), arrMenu.get(i).getMenuStatus());
				}
			}
			
			// This check runs after the update above in the same iteration, so the status just
			// saved already counts. Example: if six of lesson 2's seven entries are COMPLETED and
			// the seventh is now saved as COMPLETED, the flag stays true.
			if (arrMenu.get(i).getLevelParentId() == levelParentId && arrMenu.get(i).getMenuStatus() != EnumMenuStatus.COMPLETED)
			{
				statusCompleted = false;
			}
		}		

		// Rolls the result up into the lesson's own top-level entry (parent 0, id equal to the
		// given parent id), persisting COMPLETED or UNCOMPLED, and stops at the first match. When
		// levelParentId is 0 no entry has level id 0, so nothing is rolled up.
		for(MenuElementData value : arrMenu)
		{
			if(value.getLevelParentId() == 0 && value.getLevelId() == levelParentId)
			{
				if(statusCompleted)
				{
					value.setMenuStatus(EnumMenuStatus.COMPLETED);
				}
				else
				{
					value.setMenuStatus(EnumMenuStatus.UNCOMPLED);
				}
				saveMenuPreference(context, 0, levelParentId, value.getMenuStatus());
				break;
			}
		}
	}
		
	
	//start the activity that follows the given one in the menu
	public void startNextActivity(Context context, int levelParentId, int levelId)
	{
		// Set once the given entry is found; the next iteration then launches the entry after it
		// and the loop stops.
		boolean bGetNextValue = false;
		for (int i = 0; i < arrMenu.size(); i++)
		{
			if(bGetNextValue)
			{
				// The following entry is not always an activity: after a lesson's last entry comes
				// the next lesson's own entry, for example (parent 1, id 8) is followed by lesson
				// 2, whose title has no case in startApplicationActivity, so nothing starts. After
				// the last list entry, or for a pair that matches nothing, the loop just ends.
				startApplicationActivity(context, arrMenu.get(i).getLevelParentId(), arrMenu.get(i).getLevelId(), arrMenu.get(i).getResourceString());
				break;
			}
			
			if (arrMenu.get(i).getLevelId() == levelId && arrMenu.get(i).getLevelParentId() == levelParentId)
			{
				bGetNextValue = true;
			}			
		}
	}
	
	
	/**
	 * True only when no entry is LOCKED. With the built-in defaults lessons 4 to 7 are LOCKED, so
	 * it stays false until unlockLevels runs or loaded preferences replace those statuses.
	 */
	public boolean isUnlocked()
	{
		Boolean unlocked = true;
		for (int i = 0; i < arrMenu.size(); i++)
		{
			if(arrMenu.get(i).getMenuStatus() == EnumMenuStatus.LOCKED)
			{
				unlocked = false;
			}			
		}
		
		return unlocked;
	}
	
	
	/**
	 * Turns every LOCKED entry into UNTOUCHED and stores each one with its own commit.
	 */
	public void unlockLevels(Context context)
	{
		Boolean unlocked = false;
		for (int i = 0; i < arrMenu.size(); i++)
		{
			if(arrMenu.get(i).getMenuStatus() == EnumMenuStatus.LOCKED)
			{
				arrMenu.get(i).setMenuStatus(EnumMenuStatus.UNTOUCHED);
				saveMenuPreference(context, arrMenu.get(i).getLevelParentId(), arrMenu.get(i).getLevelId(), arrMenu.get(i).getMenuStatus());				
				unlocked = true;
			}			
		}
		
		// Only when at least one entry changed does it open the main menu and show the thanks
		// toast, so a second call does nothing visible.
		if(unlocked)
		{
			// Some activity must handle this action, otherwise startActivity throws
			// ActivityNotFoundException.
			context.startActivity(new Intent("com.solvira.clocks.fr.mainmenu"));
            Toast.makeText(context, context.getString(R.string.buy_thanks),Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**
	 * Maps an entry's title resource to the action of the screen that shows it and passes levelId,
	 * levelParentId and the title id as extras, so the started screen knows which entry it belongs
	 * to. Titles with no case, such as the lesson entries themselves, settings, purchase and info,
	 * start nothing.
	 */
	public void startApplicationActivity(Context context, int levelParentId, int levelId, int resourceString)
	{
		switch(resourceString)
		{
			//Lesson 1			
			case R.string.menu_lesson1_theory1:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory1a").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson1_theory2:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory1b").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
						
			case R.string.menu_lesson1_theory3:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory1c").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson1_theory4:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory1d").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
				
			//Lesson_2			
			case R.string.menu_lesson2_theory1:
				// Lesson 2 has a single theory entry, and it opens the 24hours screen.
				context.startActivity(new Intent("com.solvira.clocks.fr.24hours").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			//Lesson_3			
			case R.string.menu_lesson3_theory1:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory3a").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson3_theory1b:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory3b").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson3_theory2:
				// Lesson 3's theory2 title opens the theory3c screen, since theory3b is used by
				// theory1b above.
				context.startActivity(new Intent("com.solvira.clocks.fr.theory3c").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			//Lesson 4			
			case R.string.menu_lesson4_theory1:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory4a").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson4_theory2:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory4b").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
						
			case R.string.menu_lesson4_theory3:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory4c").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			//Lesson 5			
			case R.string.menu_lesson5_theory1:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory5a").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson5_theory2:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory5b").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;			
			
			case R.string.menu_lesson6_theory1:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory6a").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson6_theory2:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory6b").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson6_theory3:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory6c").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_lesson7_theory1:
				context.startActivity(new Intent("com.solvira.clocks.fr.theory7a").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			//Games			
			case R.string.menu_game_whatsthetime:
				// Reached from the whatsthetime entry of every lesson 1 to 7; only the extras
				// differ between them.
				context.startActivity(new Intent("com.solvira.clocks.fr.gamewhatsthetime").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_game_setthetime:
				context.startActivity(new Intent("com.solvira.clocks.fr.gamesettime").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_game_test:
				context.startActivity(new Intent("com.solvira.clocks.fr.gametest").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_game_connect:
				context.startActivity(new Intent("com.solvira.clocks.fr.gameconnect").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_game_try:
				// Used by lessons 2 to 7; lesson 1 has no try entry.
				context.startActivity(new Intent("com.solvira.clocks.fr.gametry").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
			case R.string.menu_game_count:
				// Only lessons 2 and 6 contain a count entry.
				context.startActivity(new Intent("com.solvira.clocks.fr.gamecount").
						putExtra(Constants.MENU_ID, levelId).
						putExtra(Constants.MENU_PARENT_ID, levelParentId).
						putExtra(Constants.MENU_ACTIVITY_TYPE, resourceString));
			
			break;
			
		}
	}
	
	
	//start lesson menu
	public void startLessonMenuActivity(Context context, int nLesson)
	{
		// Opens the lesson menu for the top-level entry whose id is nLesson, passing parent id 0
		// and that entry's title as the activity type. If no top-level entry has that id, nothing
		// starts.
		for(MenuElementData value : arrMenu)
		{
			if(value.getLevelParentId() == 0 && value.getLevelId() == nLesson)
			{
				context.startActivity(new Intent("com.solvira.clocks.fr.lessonmenu").
										   putExtra(Constants.MENU_ID, nLesson).
										   putExtra(Constants.MENU_PARENT_ID, 0).
										   putExtra(Constants.MENU_ACTIVITY_TYPE, value.getResourceString()));				
				
				break;
			}			
		}				
	}
	
	
	public void startMainMenuActivity(Context context)
	{
		// The same action unlockLevels opens after unlocking.
		context.startActivity(new Intent("com.solvira.clocks.fr.mainmenu"));
	}
}
