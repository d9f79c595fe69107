package com.nordevik.lottery.engin;

/**
 * 足球竞赛记录的接口
 *
 */
public interface FootBallRecordEngin {
}
