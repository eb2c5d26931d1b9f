/*
 * Holds a user's total points as an int that defaults to 0.
 */
package com.elriren.exing.activity.user.userscore;

/**
 * 用户总积分
 */
public class UserScore {
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
