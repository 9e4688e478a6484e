package com.evnedor.mlsx.activity.userscore;

/**
 * A score task: name, score per completion, count, task code.
 */
public class UserScoreMode {
	/**任务名称*/
	private String Name;
	/**积分*/
	private int Score;
	/**次数*/
	private int Count;
	/**任务code*/
	private String Code;

	public UserScoreMode(String name, int score, int count, String code) {
		Name = name;
		Score = score;
		Count = count;
		Code = code;
	}

	public int getScore() {
		return Score;
	}

	public int getCount() {
		return Count;
	}
}
