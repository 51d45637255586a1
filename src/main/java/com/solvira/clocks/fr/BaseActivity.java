/*
 * Base activity for lesson screens. On creation it finds three animated helper images (eyes, hand
 * and mouth) and starts the hand animation. It also reads the lesson, chapter, page and
 * title-resource numbers from the launching intent. Spoken instructions all play through the one
 * field soundInstruction: each play method releases the current player with resetMediaPlayer,
 * creates the next one, and starts each following file from the previous player's completion
 * listener. sayHelpInstruction clears isMainInstructionCompleted and sets it again when its chain
 * ends, while the other play methods act only when it is true. onPause and onBackPressed release
 * the player.
 */
package com.solvira.clocks.fr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Subclasses use the protected lesson numbers, the completion flag and the play methods; the popup
 * and animation fields are used only inside this class.
 */
public class BaseActivity extends Activity {
	/**
	 * Log tag for the MediaPlayer and asset errors below, built from the class name.
	 */
	private static final String TAG = BaseActivity.class.getName();
	
	/**
	 * Helper image views, each looked up once in onCreate; their drawables are cast to
	 * AnimationDrawable, so the layout must give these views animation-list drawables.
	 */
	private ImageView animationGirlEyes;
	private ImageView animationGirlHand;
	private ImageView animationGirlMouth;
	private AnimationDrawable makeAnimationEyes;
	private AnimationDrawable makeAnimationHand;
	private AnimationDrawable makeAnimationMouth;
	private LinearLayout btnClosePopup;
	/**
	 * Null means no help popup is showing; initiatePopupWindow, the popup's close button and
	 * onBackPressed all test and clear it.
	 */
	private PopupWindow popupHelp = null;
	
	/**
	 * Starts false, so sayInstruction, sayInstructionArray and both asset methods play nothing
	 * until sayHelpInstruction finishes its chain or Back closes the help popup.
	 */
	protected Boolean isMainInstructionCompleted = false;	 				// Flag, determines if playing of mp3 completed
	/**
	 * After resetMediaPlayer this still refers to the released player until the next play call
	 * replaces it.
	 */
	protected MediaPlayer soundInstruction;								// MediaPlayer for playing mp3 files 
	/**
	 * Created in onCreate and used only by resetMediaPlayer, so onCreate must run before any
	 * player is reset.
	 */
	private Lock lockMedia;							
	/**
	 * Filled from the intent extras in onCreate; onBackPressed uses nLesson and nChapter to store
	 * the chapter status and to pick the menu to return to.
	 */
	protected int nResourceChapterTitle,
				  nLesson,
				  nChapter,
				  nPage;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The three image ids must already be in the content view when this runs; otherwise
		// findViewById returns null and the getDrawable calls throw.
		animationGirlEyes = (ImageView) findViewById(R.id.imageHelpEyes);
		makeAnimationEyes = (AnimationDrawable) animationGirlEyes.getDrawable();
		
		animationGirlHand = (ImageView) findViewById(R.id.imageHelpHand);
		makeAnimationHand = (AnimationDrawable) animationGirlHand.getDrawable();
		
		animationGirlMouth = (ImageView) findViewById(R.id.imageHelpMouth);
		makeAnimationMouth = (AnimationDrawable) animationGirlMouth.getDrawable();

		// Only the hand animates from the start; eyes and mouth are started only when the help
		// popup opens.
		makeAnimationHand.start();
		
		lockMedia = new ReentrantLock();
		
		Intent intent = getIntent();
		
		// Missing extras give -1 for lesson, chapter and title resource, and 1 for the page.
		nLesson = intent.getIntExtra(Constants.MENU_PARENT_ID, -1);
		nChapter = intent.getIntExtra(Constants.MENU_ID, -1);
		nPage = intent.getIntExtra(Constants.MENU_ID_PAGE, 1);
		nResourceChapterTitle = intent.getIntExtra(Constants.MENU_ACTIVITY_TYPE, -1);
	}
	
	/**
	 * Initiate PopupHelp dialog.
	 * @param help - String, multi-line text displayed on the screen. 
	 *  
	 */
	protected void initiatePopupWindow(String help) {
		// While a popup is showing, further calls do nothing, so popups never stack.
		if (popupHelp == null)
		{
			// Each of the three animations is hidden with restart set and started again, so all
			// three run while the popup is open.
			makeAnimationHand.setVisible(false, true);
			makeAnimationHand.start();
			
			makeAnimationMouth.setVisible(false, true);
			makeAnimationMouth.start();
			
			makeAnimationEyes.setVisible(false, true);
			makeAnimationEyes.start();
			
			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.popup_help, (ViewGroup)findViewById(R.id.popup_element));
				
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				// The popup spans the full width and five sixths of the height, using integer
				// division; for example a 1920 px screen gives 1920 - 320 = 1600 px. The popup is
				// not focusable, and it is anchored at the bottom, leaving the top sixth
				// uncovered.
				popupHelp = new PopupWindow( layout, metrics.widthPixels, metrics.heightPixels - (metrics.heightPixels / 6), false);
				popupHelp.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
				
				// The close control is a LinearLayout from the popup layout, not a button widget.
				btnClosePopup = (LinearLayout) layout.findViewById(R.id.layoutButtonNext);
				TextView helpText = (TextView) layout.findViewById(R.id.txtViewHelp);
				helpText.setText(help);
				
				// Closing clears popupHelp so that a later initiatePopupWindow call can open a new
				// popup.
				btnClosePopup.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popupHelp != null){
							popupHelp.dismiss();
							popupHelp = null;
						}else{
							// Reached only when popupHelp was already cleared, for example by
							// onBackPressed, before this click.
							Toast.makeText(getApplicationContext(), "Error: PopupHelp window failed. Use button BACK.", Toast.LENGTH_LONG).show();
						}
					}
				});	
				
			} catch (Exception e) {
				// Any failure while inflating, showing or wiring the popup is only printed; the
				// activity keeps running without help text.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Resets and then releases the given player; a null argument does nothing. The field passed in
	 * is not set to null, so callers assign a new player afterwards.
	 */
	protected void resetMediaPlayer(MediaPlayer soundInstr) {
		try {
			// The tryLock result is not checked; the finally block below unlocks in every case.
			lockMedia.tryLock();
			if (soundInstr != null) {
				soundInstr.reset();				
				soundInstr.release();
			}
		}
		catch (IllegalStateException e) {
			// Reset on a player in an unsuitable state throws IllegalStateException, which is
			// logged here instead of reaching the caller.
			Log.e(TAG, "MediaPlayer troubles - " + e.getMessage());
		}
		finally {
			// Unlocking in finally releases the lock even when reset or release throws.
			lockMedia.unlock();
		}
	}
	
	/**
	 * Override onBackPressed function. 
	 * If user hit BACK-button, application should ...
	 *  - dismiss PopupHelp (if displayed) and not redirect to the upper level (menu)
	 *  - redirect to the lesson menu
	 * 
	 */
	@Override
	public void onBackPressed() {
		// Audio stops first on both paths, whether Back closes the popup or leaves the screen.
		resetMediaPlayer(soundInstruction);
		
		// With the popup open, Back only closes it and sets the completion flag, which lets the
		// single-instruction methods play again; the screen stays.
		if(popupHelp != null){
			popupHelp.dismiss();
			popupHelp = null;
			// Covers the case where the popup is closed while sayHelpInstruction is still playing,
			// since its chain would otherwise set the flag only when it ends.
			isMainInstructionCompleted = true;
		}else{		
			// mark the current chapter as uncompleted
			ApplicationFlowData.getInstance().saveLastActivityStatus(this, nLesson, nChapter, MenuElementData.EnumMenuStatus.UNCOMPLED);
			// redirect to the lesson menu with nLesson
			ApplicationFlowData.getInstance().startLessonMenuActivity(this, nLesson);
		}		
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Releases audio whenever the activity leaves the foreground, so no instruction keeps
		// playing behind another screen.
		resetMediaPlayer(soundInstruction);
	}
	
	/**
	 * Play sound with instruction, which is added by id parameter.
	 *   
	 * @param context - Context, context of Application
	 * @param soundResource - identity of the mp3-file
	 */
	public void sayInstruction(Context context, int soundResource) {
		// if sound enabled and main instruction completed
    	if (SettingsData.getInstance().soundOnOff && isMainInstructionCompleted) {
			// The previous player, possibly part of a running chain, is released before the new
			// one is created.
			resetMediaPlayer(soundInstruction);
			// MediaPlayer.create returns a player that is already prepared, so start can follow
			// without a prepare call.
			soundInstruction = MediaPlayer.create(context, soundResource);
			
			// The player releases itself when it finishes; the field keeps the released object
			// until the next call.
			soundInstruction.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mpn) {
					resetMediaPlayer(soundInstruction);
				}
			});		
			
			soundInstruction.start();					
    	}		
	}
	
	/**
	 * Play sounds with single instructions, which are added by identity parameters.
	 *  
	 * Each sound file is linked with next MediaPlayer.OnCompletionListener() method. On the last listener play last sound
	 * and turn on flag isMainInstructionCompleted. Each next mp3-file starts at the end of previous one.  
	 * 
	 * @param arrSoundResource - array of resource mp3 IDs, only the first four are played
	 */
	public void sayHelpInstruction(final Context context, final int[] arrSoundResource) {
		// if sound enabled
		if (SettingsData.getInstance().soundOnOff) {
			// Cleared before playback so that the gated play methods ignore calls while this chain
			// runs. With sound off the flag keeps its previous value.
			isMainInstructionCompleted = false;
			resetMediaPlayer(soundInstruction);
			
			// An empty array marks the help instruction as completed at once.
			if (arrSoundResource.length > 0) {
				soundInstruction = MediaPlayer.create(context, arrSoundResource[0]);
				
				// Each listener releases the player that just finished and then creates and starts
				// the next file. For example, length 2 plays index 0, then index 1, and when index
				// 1 ends the length > 2 test fails and the flag is set.
				soundInstruction.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mpn) {
						resetMediaPlayer(soundInstruction);
						if (arrSoundResource.length > 1) {
							soundInstruction = MediaPlayer.create(context, arrSoundResource[1]);
							
							soundInstruction.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mpn) {
									resetMediaPlayer(soundInstruction);
									if (arrSoundResource.length > 2) {
										soundInstruction = MediaPlayer.create(context, arrSoundResource[2]);
										
										soundInstruction.setOnCompletionListener(new OnCompletionListener() {
											@Override
											public void onCompletion(MediaPlayer mpn) {
												resetMediaPlayer(soundInstruction);
												// With more than four ids, only indexes 0 to 3 play;
												// the flag is set when index 3 ends, and any later
												// ids are ignored.
												if (arrSoundResource.length > 3) {
													soundInstruction = MediaPlayer.create(context, arrSoundResource[3]);
													
													soundInstruction.setOnCompletionListener(new OnCompletionListener() {
														@Override
														public void onCompletion(MediaPlayer mpn) {
															resetMediaPlayer(soundInstruction);
															isMainInstructionCompleted = true;
														}
													});

													soundInstruction.start();
												}
												else {
													isMainInstructionCompleted = true;
												}
											}
										});

										soundInstruction.start();
									}
									else {
										isMainInstructionCompleted = true;
									}
								}
							});

							soundInstruction.start();
						}
						else {
							isMainInstructionCompleted = true;
						}
					}
				});
				
				soundInstruction.start();
			}
			else {
				isMainInstructionCompleted = true;
			}
		}
	}
	
	/**
	 * Play sounds with single instructions from list, which are added by identity parameters.
	 * 
	 * Each sound file is linked with next MediaPlayer.OnCompletionListener() method. 
	 * Each next mp3-file starts at the end of previous one.  
	 * 
	 * @param arrSoundResource - list of resource mp3 IDs, only the first five are played
	 */
	public void sayInstructionArray(final Context context, final ArrayList<Integer> arrSoundResource) {
		// if sound enabled and main instruction completed
    	if (SettingsData.getInstance().soundOnOff && isMainInstructionCompleted) {      							
			// This method does not change the completion flag, so a new call during playback
			// releases the current player and starts again from index 0.
			resetMediaPlayer(soundInstruction);
			// An empty list plays nothing, but the previous player has already been released.
			if (arrSoundResource.size() > 0) {
				soundInstruction = MediaPlayer.create(context, arrSoundResource.get(0));

				soundInstruction.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mpn) {
						resetMediaPlayer(soundInstruction);
						// Same chaining as sayHelpInstruction, but five levels deep and without
						// touching the flag; for example, a list of 7 ids plays indexes 0 to 4 and
						// ignores indexes 5 and 6.
						if (arrSoundResource.size() > 1) {
							soundInstruction = MediaPlayer.create(context, arrSoundResource.get(1));

							soundInstruction.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mpn) {
									resetMediaPlayer(soundInstruction);
									if (arrSoundResource.size() > 2) {
										soundInstruction = MediaPlayer.create(context, arrSoundResource.get(2));

										soundInstruction.setOnCompletionListener(new OnCompletionListener() {
											@Override
											public void onCompletion(MediaPlayer mpn) {
												resetMediaPlayer(soundInstruction);
												if (arrSoundResource.size() > 3) {
													soundInstruction = MediaPlayer.create(context, arrSoundResource.get(3));

													soundInstruction.setOnCompletionListener(new OnCompletionListener() {
														@Override
														public void onCompletion(MediaPlayer mpn) {
															resetMediaPlayer(soundInstruction);
															if (arrSoundResource.size() > 4) {
																soundInstruction = MediaPlayer.create(context, arrSoundResource.get(4));

																soundInstruction.setOnCompletionListener(new OnCompletionListener() {
																	@Override
																	public void onCompletion(MediaPlayer mpn) {
																		resetMediaPlayer(soundInstruction);
																	}
																});

																soundInstruction.start();
															}
														}
													});

													soundInstruction.start();
												}
											}
										});

										soundInstruction.start();
									}
								}
							});

							soundInstruction.start();
						}
					}
				});
				
				soundInstruction.start();
			}
    	}		
	}
	
	/**
	 * Play sounds with single instructions from list, which are added by file name parameters from assets folder.
	 * 
	 * Each sound file is linked with next MediaPlayer.OnCompletionListener() method. 
	 * Each next mp3-file starts at the end of previous one.  
	 * 
	 *  Number of sound files is defined in array of AnalogMinuteData.arrSoundFiles.
	 * 
	 * @param context - Context, Application activity context
	 * @param nSoundResource - int, resource id of the mp3 file played first
	 * @param analogMinute - AnalogMinuteData, object that contains mp3 files for assets
	 */
	public void sayInstructionArrayFromAsset(final Context context, int nSoundResource, AnalogMinuteData analogMinute) {
	  // A null analogMinute plays nothing and is only logged; in that case the current player is
	  // not released.
	  if(analogMinute != null){
    	final ArrayList<String> arrFileName =  analogMinute.getArrSoundFiles();
    	
    	// if sound enabled and main instruction completed
    	if (SettingsData.getInstance().soundOnOff && isMainInstructionCompleted) {      				
			resetMediaPlayer(soundInstruction);
			// The resource id plays first, then up to four asset files from the list, each started
			// when the previous one completes.
			soundInstruction = MediaPlayer.create(context, nSoundResource);

			soundInstruction.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mpn) {
					resetMediaPlayer(soundInstruction);
					// An empty file list ends playback after the resource sound.
					if(arrFileName.size() > 0){
						try {
							// The config_folder string is prepended unchanged and ".mp3" is
							// appended, so list entries are bare names and the folder string must
							// contain any path separator needed. A missing asset throws
							// IOException.
							AssetFileDescriptor afd0 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(0) + ".mp3");

							soundInstruction = new MediaPlayer();
							// Offset and length select this file's bytes within the asset
							// descriptor.
							soundInstruction.setDataSource(afd0.getFileDescriptor(), afd0.getStartOffset(), afd0.getLength());
							// MediaPlayer allows the caller to close the descriptor once
							// setDataSource returns, so it is closed at once.
							afd0.close();
							// A player built with new MediaPlayer must be prepared before start;
							// prepare blocks until the file is ready.
							soundInstruction.prepare();
							soundInstruction.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mpn) {
									resetMediaPlayer(soundInstruction);
									if (arrFileName.size() > 1) {
										try {
											AssetFileDescriptor afd1 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(1) + ".mp3");

											soundInstruction = new MediaPlayer();
											soundInstruction.setDataSource(afd1.getFileDescriptor(), afd1.getStartOffset(), afd1.getLength());
											afd1.close();
											soundInstruction.prepare();
											soundInstruction.setOnCompletionListener(new OnCompletionListener() {
												@Override
												public void onCompletion(MediaPlayer mpn) {
													resetMediaPlayer(soundInstruction);
													if (arrFileName.size() > 2) {
														try {
															AssetFileDescriptor afd2 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(2) + ".mp3");

															soundInstruction = new MediaPlayer();
															soundInstruction.setDataSource(afd2.getFileDescriptor(), afd2.getStartOffset(), afd2.getLength());
															afd2.close();
															soundInstruction.prepare();
															soundInstruction.setOnCompletionListener(new OnCompletionListener() {
																@Override
																public void onCompletion(MediaPlayer mpn) {
																	resetMediaPlayer(soundInstruction);
																	// At most four asset names, indexes 0 to 3, follow
																	// the resource sound; longer lists are cut off.
																	if (arrFileName.size() > 3) {
																		try {
																			AssetFileDescriptor afd3 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(3) + ".mp3");

																			soundInstruction = new MediaPlayer();
																			soundInstruction.setDataSource(afd3.getFileDescriptor(), afd3.getStartOffset(), afd3.getLength());
																			afd3.close();
																			soundInstruction.prepare();
																			soundInstruction.setOnCompletionListener(new OnCompletionListener() {
																				@Override
																				public void onCompletion(MediaPlayer mpn) {
																					resetMediaPlayer(soundInstruction);
																				}
																			});

																			soundInstruction.start();
																		} catch (IllegalArgumentException e) {
																			Log.e(TAG, "instruction1 error " + e.getMessage());
																		} catch (IllegalStateException e) {
																			Log.e(TAG, "instruction2 error " + e.getMessage());
																		} catch (IOException e) {
																			Log.e(TAG, "instruction3 error " + e.getMessage());
																		}
																	}    							     			
																}
															});
															soundInstruction.start();
														} catch (IllegalArgumentException e) {
															Log.e(TAG, "instruction1 error " + e.getMessage());
														} catch (IllegalStateException e) {
															Log.e(TAG, "instruction2 error " + e.getMessage());
														} catch (IOException e) {
															Log.e(TAG, "instruction3 error " + e.getMessage());
														}
													}    							     			
												}
											});
											soundInstruction.start();
										} catch (IllegalArgumentException e) {
											Log.e(TAG, "instruction1 error " + e.getMessage());
										} catch (IllegalStateException e) {
											Log.e(TAG, "instruction2 error " + e.getMessage());
										} catch (IOException e) {
											Log.e(TAG, "instruction3 error " + e.getMessage());
										}
									}    							     			
								}
							});

							soundInstruction.start();
						} catch (IllegalArgumentException e) {
							Log.e(TAG, "instruction1 error " + e.getMessage());
						} catch (IllegalStateException e) {
							Log.e(TAG, "instruction2 error " + e.getMessage());
						} catch (IOException e) {
							Log.e(TAG, "instruction3 error " + e.getMessage());
						}
					}

				}
			});
			soundInstruction.start();
		}// end if
	  }else{Log.e(TAG, "AnalogMinuteData is null");}
	}
	
	/**
	 * Play sounds with single instructions from list, which are added by file name parameters from assets folder.
	 * 
	 * Each sound file is linked with next MediaPlayer.OnCompletionListener() method. 
	 * Each next mp3-file starts at the end of previous one.  
	 * 
	 *  Number of sound files is defined in array of AnalogMinuteData.arrSoundFiles.
	 * 
	 * @param context - Context, Application activity 
	 * @param analogMinute - AnalogMinuteData, object that contains mp3 files for assets
	 */
	public void sayInstructionArrayFromAsset(final Context context, AnalogMinuteData analogMinute) {
	  // Same asset chaining as the overload above, without a leading resource sound and with up to
	  // five files, indexes 0 to 4. A null analogMinute is only logged.
	  if(analogMinute != null){	    	
    	final ArrayList<String> arrFileName =  analogMinute.getArrSoundFiles();
    	
    	// if sound enabled and main instruction completed
		if (SettingsData.getInstance().soundOnOff && isMainInstructionCompleted) {
			// Releases the old player even when the file list turns out to be empty.
			resetMediaPlayer(soundInstruction);

			// With an empty list nothing plays and soundInstruction keeps the released player.
			if (arrFileName.size() > 0) {
				try {
					// If opening, preparing or starting the first file fails, the error is logged,
					// nothing plays, and the completion flag stays true.
					AssetFileDescriptor afd0 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(0) + ".mp3");

					soundInstruction = new MediaPlayer();
					soundInstruction.setDataSource(afd0.getFileDescriptor(), afd0.getStartOffset(), afd0.getLength());
					afd0.close();
					soundInstruction.prepare();
					soundInstruction.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mpn) {
							resetMediaPlayer(soundInstruction);
							if (arrFileName.size() > 1) {
								try {
									AssetFileDescriptor afd1 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(1) + ".mp3");

									soundInstruction = new MediaPlayer();
									soundInstruction.setDataSource(afd1.getFileDescriptor(), afd1.getStartOffset(), afd1.getLength());
									afd1.close();
									soundInstruction.prepare();
									soundInstruction.setOnCompletionListener(new OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer mpn) {
											resetMediaPlayer(soundInstruction);
											if (arrFileName.size() > 2) {
												try {
													AssetFileDescriptor afd2 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(2) + ".mp3");

													soundInstruction = new MediaPlayer();
													soundInstruction.setDataSource(afd2.getFileDescriptor(), afd2.getStartOffset(), afd2.getLength());
													afd2.close();
													soundInstruction.prepare();
													soundInstruction.setOnCompletionListener(new OnCompletionListener() {
														@Override
														public void onCompletion(MediaPlayer mpn) {
															resetMediaPlayer(soundInstruction);
															if (arrFileName.size() > 3) {
																try {
																	AssetFileDescriptor afd3 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(3) + ".mp3");

																	soundInstruction = new MediaPlayer();
																	soundInstruction.setDataSource(afd3.getFileDescriptor(), afd3.getStartOffset(), afd3.getLength());
																	afd3.close();
																	soundInstruction.prepare();
																	soundInstruction.setOnCompletionListener(new OnCompletionListener() {
																		@Override
																		public void onCompletion(MediaPlayer mpn) {
																			resetMediaPlayer(soundInstruction);
																			// The fifth name, index 4, is the last one played;
																			// any later names are ignored.
																			if (arrFileName.size() > 4) {
																				try {
																					AssetFileDescriptor afd4 = getAssets().openFd(getString(R.string.config_folder) + arrFileName.get(4) + ".mp3");

																					soundInstruction = new MediaPlayer();
																					soundInstruction.setDataSource(afd4.getFileDescriptor(), afd4.getStartOffset(), afd4.getLength());
																					afd4.close();
																					soundInstruction.prepare();
																					soundInstruction.setOnCompletionListener(new OnCompletionListener() {
																						@Override
																						public void onCompletion(MediaPlayer mpn) {
																							// Releases the final player once the last file
																							// finishes, as at each earlier step.
																							resetMediaPlayer(soundInstruction);
																						}
																					});

																					soundInstruction.start();
																				} catch (IllegalArgumentException e) {
																					Log.e(TAG, "instruction1 error " + e.getMessage());
																				} catch (IllegalStateException e) {
																					Log.e(TAG, "instruction2 error " + e.getMessage());
																				} catch (IOException e) {
																					Log.e(TAG, "instruction3 error " + e.getMessage());
																				}
																			}
																		}
																	});

																	soundInstruction.start();
																} catch (IllegalArgumentException e) {
																	Log.e(TAG, "instruction1 error " + e.getMessage());
																} catch (IllegalStateException e) {
																	Log.e(TAG, "instruction2 error " + e.getMessage());
																} catch (IOException e) {
																	Log.e(TAG, "instruction3 error " + e.getMessage());
																}
															}
														}
													});
													soundInstruction.start();
												} catch (IllegalArgumentException e) {
													Log.e(TAG, "instruction1 error " + e.getMessage());
												} catch (IllegalStateException e) {
													Log.e(TAG, "instruction2 error " + e.getMessage());
												} catch (IOException e) {
													Log.e(TAG, "instruction3 error " + e.getMessage());
												}
											}
										}
									});

									soundInstruction.start();
								} catch (IllegalArgumentException e) {
									Log.e(TAG, "instruction1 error " + e.getMessage());
								} catch (IllegalStateException e) {
									Log.e(TAG, "instruction2 error " + e.getMessage());
								} catch (IOException e) {
									Log.e(TAG, "instruction3 error " + e.getMessage());
								}
							}
						}
					});
					soundInstruction.start();
				} catch (IllegalArgumentException e) {
					Log.e(TAG, "instruction1 error " + e.getMessage());
				} catch (IllegalStateException e) {
					Log.e(TAG, "instruction2 error " + e.getMessage());
				} catch (IOException e) {
					Log.e(TAG, "instruction3 error " + e.getMessage());
				}
			}
		}// end if
	  }else{Log.e(TAG, "AnalogMinuteData is null");}
	}
}
