package com.evnedor.mlsx.db.userscore;

/**
 * A score task with the user's count for today (api 22).
 */
public class UserScoreList {
	/**任务名称*/
	private String TaskName;
	/**每次积分*/
	private String TaskScore;
	/**每天可完成次数*/
	private String TaskWorkCount;
	/**当天已完成次数*/
	private String UserTaskDoneNum;

	public String getTaskName() {
		return TaskName;
	}

	public String getTaskScore() {
		return TaskScore;
	}

	public String getTaskWorkCount() {
		return TaskWorkCount;
	}

	public String getUserTaskDoneNum() {
		return UserTaskDoneNum;
	}
}
