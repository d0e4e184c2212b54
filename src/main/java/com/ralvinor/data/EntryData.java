/*
 * Mutable holder for one level row: id, score and locked flag.
 */
package com.ralvinor.data;

public class EntryData
{
	public EntryData(int _id, int _score, boolean _locked)
	{
		id = _id;
		score = _score;
		locked = _locked;
	}
	
	public int id;
	public int score;
	public boolean locked;
}
