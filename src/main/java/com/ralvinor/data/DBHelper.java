/*
 * Keeps game progress and settings in one SQLite table through a single process-wide helper, which
 * init must create before Instance returns anything but null. Level rows use ids counting up from
 * 1 and carry a world id. Four fixed high ids hold the sound, music, last-world and purchase
 * settings. Those rows reuse the locked column as an on/off flag, and the last-world row uses the
 * score column as a world id. Construction opens the database, which runs onCreate or onUpgrade
 * first, then seeds the setting rows and fills any missing level rows. Methods open the database
 * on each call rather than holding a connection.
 */
package com.ralvinor.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralvinor.duplicity.Consts;
import com.ralvinor.duplicity.managers.ResourceMgr;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper
{
	/**
	 * Also passed to the superclass as the database file name.
	 */
	private static final String LEVEL_TABLE_NAME = "level";
	/**
	 * Raising this makes onUpgrade drop the table, which erases all progress and settings; the
	 * constructor then seeds everything again.
	 */
	private static final int DATABASE_VERSION = 2;
	
	private static final String LEVEL_ID = "id";
	private static final String LEVEL_LOCKED = "locked";
	private static final String LEVEL_SCORE = "score";
	private static final String DESCRIPTION = "description";
	private static final String WORLD_ID = "wid";
	private static final String TRIES = "retries";
	
	/**
	 * id is the row key, so inserting an id that already exists fails instead of adding a
	 * duplicate row.
	 */
	private static final String PROGRESS_TABLE_CREATE =
		"CREATE TABLE " + LEVEL_TABLE_NAME + " (" +
		LEVEL_ID + " INTEGER PRIMARY KEY , " +
		WORLD_ID + " INTEGER SECONDARY KEY, "+
		LEVEL_LOCKED + " INTEGER, " +
		LEVEL_SCORE + " INTEGER, " +
		DESCRIPTION + " TEXT, "+
		TRIES + " INTEGER);";
	
	/**
	 * The setting rows sit at ids above the level range, so getExistingLevels, which probes only
	 * ids 0 to MAX_LEVELS, never finds them.
	 */
	private static final int SOUND_OPTION = 9999;
	private static final int MUSIC_OPTION = 9998;
	private static final int LAST_WORLD_ID = 9997;
	private static final int PURCHASED = 9996;
	/**
	 * Replaced on every init call even when the instance already exists; the instance keeps the
	 * context it was built with.
	 */
	private static Context context;
	private static DBHelper instance;
	
	// static init
	public static void init(Context ctx)
	{
		context = ctx;
		// Only the first call builds the helper, so seeding runs once per process.
		if (instance == null){
			instance = new DBHelper(context);
		}
	}
	
	/**
	 * Returns null until init has run.
	 */
	public static DBHelper Instance(){
		return instance;
	}
	
	// DB initialization
	DBHelper(Context context)
	{
		super(context, LEVEL_TABLE_NAME, null, DATABASE_VERSION);
		// already created! check if levels are added!
		
		int levels = getExistingLevels();
		// levels is the highest level id found, not a row count; 0 means there are no level rows,
		// as after first creation or an upgrade, so the setting rows are added first.
		if(levels==0){
		  // create sound and options settings!
		  insertSoundOptions(1);
		  insertSoundOptions(2);
		  insertSoundOptions(3);
		  insertSoundOptions(4);
		}
		
		// Re-runs the full insert whenever the highest id is below MAX_LEVELS. insert returns -1
		// on a key conflict instead of throwing, so existing rows keep their scores and only gaps
		// are filled. The call also sets the last world back to 0.
		if(levels<Consts.MAX_LEVELS) insertAllLevels(); 
	}
	
	/**
	 * Adds one row with score 0. Locked levels pass true, and so do the sound, music and
	 * last-world rows, where 1 means on. Closes the connection after the insert.
	 */
	private void insertLevel(int id, int wid, boolean locked)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		try
    {
			ContentValues cv = new ContentValues();
			cv.put(LEVEL_ID,id);
			cv.put(WORLD_ID,wid);
			cv.put(LEVEL_LOCKED,locked?1:0);
			cv.put(LEVEL_SCORE,0);
			
			db.insert(LEVEL_TABLE_NAME, LEVEL_ID, cv);
			
			Log.d("San4","Inserting level to DB: lvl="+id+" world="+wid);
			
			db.close(); // Closing database connection
    }
    catch (SQLException e)
    {
			Log.d("San4","Failed inserting level to DB");
    }		
	}
	
	/**
	 * opt picks one setting row: 1 sound, 2 music, 3 last world, 4 purchased. A row is inserted
	 * only when its id is absent, so repeated calls add nothing, and any other opt value does
	 * nothing.
	 */
	private void insertSoundOptions(int opt)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur=null;
		Cursor cur2=null;
		Cursor cur3=null;
		Cursor cur4=null;
		
		try
		{
			if(opt==1){
				cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+SOUND_OPTION, null);
				if(cur!=null){
					if(cur.getCount()==0){
						insertLevel(SOUND_OPTION,999,true);
						// sound in the beginning is always on => locked = true !!!
					}
				}
			}
			
			if(opt==2){
				cur2 = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+MUSIC_OPTION, null);
				if(cur2!=null){
					if(cur2.getCount()==0){
						insertLevel(MUSIC_OPTION,999,true);
						// music in the beginning is always on => locked = true !!! (lvl code uses 1 for on and 0 for off)
					}
				}
			}
			
			if(opt==3){
				cur3 = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+LAST_WORLD_ID, null);
				if(cur3!=null){
					if(cur3.getCount()==0){
						// The last world starts at 0, because insertLevel puts 0 in the score
						// column.
						insertLevel(LAST_WORLD_ID,0,true);
						// for last world level_ID is 9997 and level_LOCKED = true!
					}
				}
			}
			
			// purchase flag for the additional content
			if(opt==4){
				cur4 = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+PURCHASED, null);
				if(cur4!=null){
					if(cur4.getCount()==0){
						insertLevel(PURCHASED,0,false);
						// for PURCHASED world level_ID is 9996 and level_LOCKED = false!
					}
				}
			}

		}
    catch (SQLException e)
    {
			Log.d("San4","Couldn't read sound and music options from the DataBase");
		}
		finally{
			if(cur!=null){
				cur.close();
			}
			if(cur2!=null){
				cur2.close();
			}
			if(cur3!=null){
				cur3.close();
			}
			if(cur4!=null){
				cur4.close();
			}
			
			db.close();
		}
	}
		
	/**
	 * Returns one EntryData per row whose wid matches, filling id, score and locked from the row.
	 * The query has no ORDER BY, so rows come in SQLite's order. On SQLException the rows read so
	 * far are returned.
	 */
	public ArrayList<EntryData> getAllWorldLevels(int wid)
	{
		ArrayList<EntryData> res = new ArrayList<EntryData>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = null;
		try
		{
			cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE wid="+wid, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list comes back.
			cur.moveToFirst();
			while(cur.isAfterLast() == false)
			{
				EntryData lvl = new EntryData(0,0,false);
				
				lvl.id = cur.getInt(cur.getColumnIndex(LEVEL_ID));
				lvl.score = cur.getInt(cur.getColumnIndex(LEVEL_SCORE));
				lvl.locked = cur.getInt(cur.getColumnIndex(LEVEL_LOCKED))!=0;
				
				res.add(lvl);
				cur.moveToNext();
				
				Log.d("San4","World "+wid+": level: "+lvl.id+" locked="+lvl.locked);
			}
			
			db.close(); // Closing database connection
			
		}
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't read from the DataBase");
		}
		finally{
			if(cur!=null)
				cur.close();
		}
		
		Log.d("San4","Read: "+res.size()+" levels from the DataBase for world: "+wid);
		
		return res;
	}

	/**
	 * Ids run on across worlds: world w, level l gets id (w-1)*MAX_LEVELS_IN_WORLD + l. Only id 1
	 * (world 1, level 1) starts unlocked.
	 */
	private void insertAllLevels()
	{
		Log.d("San4","Inserting levels... ");
		int id=1;
		for(int w=1;w<=Consts.MAX_WORLDS;++w)
		{
			for(int l=1;l<=Consts.MAX_LEVELS_IN_WORLD;++l)
			{
				if(l==1 && w==1) insertLevel(id,w,false);
				else insertLevel(id,w,true);
				++id;
			}
		}
		// On a fresh table the last-world row already holds 0, so updateLastWorld finds an equal
		// value and writes nothing.
		updateLastWorld(0);
	}
	
	/**
	 * Called when the DB is created
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		try
    {
      // Only the table is made here; rows are seeded by the constructor once the database is open.
      db.execSQL(PROGRESS_TABLE_CREATE);
      Log.d("San4","Created DataBase!");
    }
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't create DataBase!");
    }
	}
	
	/**
	 * Called on DB upgrade
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops every row, including the settings and the purchase flag. The constructor then
			// finds no levels and seeds everything again.
			db.execSQL("DROP TABLE IF EXISTS " + LEVEL_TABLE_NAME);
			onCreate(db);
	}
	
	/**
	 * Probes ids from MAX_LEVELS down to 0, one query each, and stops at the first id that exists,
	 * returning that id. Example: with rows for ids 1 to 40 and MAX_LEVELS above 40, every id from
	 * MAX_LEVELS down to 41 misses and 40 is returned. On SQLException the id being probed is
	 * returned.
	 */
	private int getExistingLevels()
	{
		int max_level = Consts.MAX_LEVELS;
		SQLiteDatabase db = this.getReadableDatabase();
  	try
		{
  		while(max_level>=0){
  			Cursor cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+max_level, null);
  			int count = cur.getCount();
  			cur.close();
  			if(count==0){
  				max_level--;
  			}
  			else{
  				break;
  			}
  		}
  	}
    catch (SQLException e)
    {
    	db.close(); // Closing database connection
    	Log.d("San4","Exception on getting levels");
		}
  	
  	// The loop ends at -1 when no id matched, so clamp it to 0 for the caller.
  	if (max_level<0) max_level = 0;
  	
	  db.close(); // Closing database connection
  	
  	Log.d("San4","LEVELS IN DB: "+max_level);
  	
  	return max_level;

	}
	
	/**
	 * Rewrites ids 1 to 80 with score 0, locking all but id 1, then sets the last world to 0.
	 */
	public void clearProgress()
	{
		// Written directly: updateLevel keeps an unlocked row's better score, so it cannot clear.
		SQLiteDatabase db = this.getWritableDatabase();
		for(int l=1;l<=Consts.MAX_LEVELS;++l)
		{
    	EntryData level = new EntryData(l,0,l!=1);
    	ContentValues data = new ContentValues();
    	data.put(LEVEL_SCORE,level.score);
    	data.put(LEVEL_LOCKED,(level.locked?1:0));
    	db.update(LEVEL_TABLE_NAME, data, LEVEL_ID+"=?", new String[]{String.valueOf(level.id)});
		}
		db.close();
		// With 0 the world-unlock event in updateLastWorld cannot fire, because it needs the
		// stored world to be lower.
		updateLastWorld(0);
	}
	

	/**
	 * Sends ids 1 to UNLOCK_LEVELS_COUNT through updateLevel with score 0 and unlocked. Locked
	 * rows become unlocked with score 0 and fire the unlock event, while unlocked rows with a
	 * score of 0 or more stay as they are.
	 */
	public void unlockLevels()
	{
		for(int l=1;l<=Consts.UNLOCK_LEVELS_COUNT;++l)
		{
    	EntryData level = new EntryData(l,0,false);
    	updateLevel(level);
		}
		int wid = Consts.MAX_WORLDS;
		// The last world is capped at 7 even when MAX_WORLDS is larger.
		if(wid>7) wid=7;
		updateLastWorld(wid);
	}
	
	/**
	 * Writes score and locked for level.id, but leaves alone a stored unlocked row whose score is
	 * at least the new one. Example: a stored unlocked row with score 2 and a new score of 1
	 * writes nothing, while a new score of 3 writes and fires the Perfect event. A stored locked
	 * row is overwritten whatever its score, and a missing id changes nothing because update never
	 * inserts.
	 */
	public void updateLevel(EntryData level)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues data = new ContentValues();
		Cursor cur = null;
  	data.put(LEVEL_SCORE,level.score);
  	try
    {
	  	data.put(LEVEL_LOCKED,(level.locked?1:0));
  		
  		cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+level.id, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			int score = cur.getInt(cur.getColumnIndex(LEVEL_SCORE));
  			int locked = cur.getInt(cur.getColumnIndex(LEVEL_LOCKED));
  			// Sent when a stored locked row is written unlocked.
  			if(locked==1 && !level.locked) ResourceMgr.Instance().getActivity().sendEvent("Level Unlock Event", "Level Unlocked: "+level.id);
  			if(locked==0 && score>=level.score){
  				Log.d("San4","Didn't update level data for level: "+level.id+" score is less or equal");
  				db.close(); // Closing database connection
  				return;
  			}
  		}
  		
  		// Fires before the write for every call with score 3 that gets past the check above,
  		// including ids with no row.
  		if (level.score == 3) ResourceMgr.Instance().getActivity().sendEvent("Perfect", "Perfect Level: "+level.id);
  		
  		db.update(LEVEL_TABLE_NAME, data, LEVEL_ID+"="+level.id,null);
  		db.close(); // Closing database connection
    }
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't update level data for level: "+level.id);
		}
		finally{
			if(cur!=null) cur.close();
		}
	}
	
	/**
	 * The flag sits in the sound row's locked column. The write is skipped when the stored flag
	 * already matches, and score is forced to 0.
	 */
	public void updateSound(boolean on)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues data = new ContentValues();
		Cursor cur = null;
  	data.put(LEVEL_SCORE,0);
  	try
    {
	  	data.put(LEVEL_LOCKED,(on?1:0));
  		
  		cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+SOUND_OPTION, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			int locked = cur.getInt(cur.getColumnIndex(LEVEL_LOCKED));
  			if(on == (locked==1)){
  				Log.d("San4","Didn't update sound data in DB - equals prev value");
  				db.close(); // Closing database connection
  				return;
  			}
  		}
  		
  		db.update(LEVEL_TABLE_NAME, data, LEVEL_ID+"="+SOUND_OPTION,null);
  		db.close(); // Closing database connection
    }
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't update sound in DB ");
		}
		finally{
			if(cur!=null) cur.close();
		}
	}
	
	/**
	 * Same scheme as updateSound, applied to the music row.
	 */
	public void updateMusic(boolean on)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues data = new ContentValues();
		Cursor cur = null;
  	try
    {
	  	data.put(LEVEL_LOCKED,(on?1:0));
	  	data.put(LEVEL_SCORE,0);
  		
  		cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+MUSIC_OPTION, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			int locked = cur.getInt(cur.getColumnIndex(LEVEL_LOCKED));
  			if(on == (locked==1)){
  				Log.d("San4","Didn't update music data in DB - equals prev value");
  				db.close(); // Closing database connection
  				return;
  			}
  		}
  		
  		db.update(LEVEL_TABLE_NAME, data, LEVEL_ID+"="+MUSIC_OPTION,null);
  		db.close(); // Closing database connection
    }
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't update music in DB ");
		}
		finally{
			if(cur!=null) cur.close();
		}
	}
	
	/**
	 * The score column holds the world id; locked stays 1. An event naming wid+1 fires when the
	 * stored world rises: storing 3 after 2 reports world 4.
	 */
	public void updateLastWorld(int wid)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues data = new ContentValues();
		Cursor cur = null;
  	try
    {
	  	data.put(LEVEL_LOCKED,true);
	  	data.put(LEVEL_SCORE,wid);
  		
  		cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+LAST_WORLD_ID, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			int current_wid = cur.getInt(cur.getColumnIndex(LEVEL_SCORE));
  			
  			// report an unlock when the stored world rises
  			if(current_wid<wid){
  				int next_wid = wid+1;
  				ResourceMgr.Instance().getActivity().sendEvent("World Unlock Event", "World Unlocked: "+next_wid);
  			}
  			
  			// This check comes after the event, so an unchanged value neither fires nor writes,
  			// while a lower value is written with no event.
  			if(current_wid==wid){
  				Log.d("San4","Didn't update last world id in DB - equals prev value");
  				db.close(); // Closing database connection
  				return;
  			}
  		}
  		
  		db.update(LEVEL_TABLE_NAME, data, LEVEL_ID+"="+LAST_WORLD_ID,null);
  		db.close(); // Closing database connection
    }
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't update last world in DB ");
		}
		finally{
			if(cur!=null) cur.close();
		}
	}
	
	/**
	 * Same scheme as updateSound, applied to the purchase row.
	 */
	public void updatePurchased(boolean purchased)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues data = new ContentValues();
		Cursor cur = null;
  	try
    {
	  	data.put(LEVEL_LOCKED,(purchased?1:0));
	  	data.put(LEVEL_SCORE,0);
  		
  		cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+PURCHASED, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			int locked = cur.getInt(cur.getColumnIndex(LEVEL_LOCKED));
  			if(purchased == (locked==1)){
  				Log.d("San4","Didn't update purchase data in DB - equals prev value");
  				db.close(); // Closing database connection
  				return;
  			}
  		}
  		
  		db.update(LEVEL_TABLE_NAME, data, LEVEL_ID+"="+PURCHASED,null);
  		db.close(); // Closing database connection
    }
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't update purchased in DB ");
		}
		finally{
			if(cur!=null) cur.close();
		}
	}
	
	/**
	 * For a nonzero wid, walks that world's rows and returns false at the first row whose score is
	 * below 3; if no row has that wid, the result is true.
	 */
	public boolean perfectWorld(int wid)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = null;
		EntryData lvl = new EntryData(0,0,false);
		try
		{
			cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE wid="+wid, null);
			cur.moveToFirst();
			while(cur.isAfterLast() == false)
			{				
				if(wid==0 && lvl.id==0){
					cur.moveToNext();
					continue;
				}
				
				lvl.score = cur.getInt(cur.getColumnIndex(LEVEL_SCORE));
				lvl.locked = cur.getInt(cur.getColumnIndex(LEVEL_LOCKED))!=0;
				
				if(lvl.score<3){
					Log.d("San4","World "+wid+": level: "+lvl.id+" locked="+lvl.locked+" score="+lvl.score);
					return false;
				}
				
				cur.moveToNext();
			}
			
			db.close(); // Closing database connection
			
		}
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't read from the DataBase");
		}
		finally{
			if(cur!=null) cur.close();
		}
		
		Log.d("San4","All levels for world: "+wid+" are perfect!");
		
		return true;
	}

	/**
	 * Reads the music row's locked column as the flag. A missing row gives false, and a
	 * SQLException gives true, which matches the on state the row starts with.
	 */
	public boolean getMusic()
	{
		boolean music = false;
		SQLiteDatabase db = this.getReadableDatabase();
  	
  	try
		{
  		Cursor cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+MUSIC_OPTION, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			music = (cur.getInt(cur.getColumnIndex(LEVEL_LOCKED))==1);
  			db.close(); // Closing database connection
  		}
  		cur.close();
  	}
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't read music from DB ");
    	music = true;
		}
  	
  	return music;
	}

	/**
	 * Same as getMusic, applied to the sound row.
	 */
	public boolean getSound()
	{
		boolean sound = false;
		SQLiteDatabase db = this.getReadableDatabase();
  	
  	try
		{
  		Cursor cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+SOUND_OPTION, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			sound = (cur.getInt(cur.getColumnIndex(LEVEL_LOCKED))==1);
  			db.close(); // Closing database connection
  		}
  		cur.close();
  	}
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't read sound from DB ");
    	sound = true;
		}
  	
  	return sound;
	}

	/**
	 * Returns the world id held in the last-world row's score column. It returns -1 when the row
	 * is missing or the read fails, which keeps that case apart from world 0.
	 */
	public int getLastWorld()
	{
		int wid = -1;
		SQLiteDatabase db = this.getReadableDatabase();
  	
  	try
		{
  		Cursor cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+LAST_WORLD_ID, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			wid = cur.getInt(cur.getColumnIndex(LEVEL_SCORE));
  			db.close(); // Closing database connection
  		}  		
  		cur.close();
  	}
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't read Last world ID from DB ");
    	wid = -1;
		}
  	
  	return wid;
	}
	
	/**
	 * Reads the purchase row's locked column as the flag; a missing row gives false.
	 */
	public boolean getPurchased()
	{
		boolean purchased = false;
		SQLiteDatabase db = this.getReadableDatabase();
  	
  	try
		{
  		Cursor cur = db.rawQuery("SELECT * FROM "+LEVEL_TABLE_NAME+" WHERE id="+PURCHASED, null);
  		if(cur.getCount()!=0){
  			cur.moveToFirst();
  			purchased = (cur.getInt(cur.getColumnIndex(LEVEL_LOCKED))==1);
  			db.close(); // Closing database connection
  		}
  		cur.close();
  	}
    catch (SQLException e)
    {
    	Log.d("San4","Couldn't read music from DB ");
    	purchased = true;
		}
  	
  	return purchased;
	}

}
