package com.nordevik.football.calculator;

import static org.junit.Assert.assertEquals;

import com.nordevik.lottery.domain.FootBall;
import com.nordevik.lottery.util.FootBallUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 注数与奖金范围：单关与N串1，数值手算. */
@RunWith(RobolectricTestRunner.class)
public class MatchCalculatorTest {

	private static FootballSelObject pick(float win, float draw, float lose) {
		FootballSelObject o = new FootballSelObject();
		o.win = win;
		o.draw = draw;
		o.lose = lose;
		o.initFromArr();
		return o;
	}

	@Test
	public void singleMatch() {
		// 主胜2.0 + 平3.0: 2注; best 3.0 × 2元, worst winning 2.0 × 2元
		MatchInfos info = MatchCalculator.getMatchInfos(new MatchSelObject[] { pick(2f, 3f, 0) }, 1);
		assertEquals(2, info.amount);
		assertEquals(6f, info.maxReward, 0.001f);
		assertEquals(4f, info.minReward, 0.001f);

		// 主胜2.0 with 让球(-1)平3.2: a 1:0 win pays both (5.2), a win by two only the first (2.0)
		FootballSelObject handicap = pick(2f, 0, 0);
		handicap.rangqiu = -1;
		handicap.rdraw = 3.2f;
		MatchSelObject[] one = { handicap };
		assertEquals(10.4f, MatchCalculator.getMaxReward(one, 1), 0.001f);
		assertEquals(4f, MatchCalculator.getMinReward(one, 1), 0.001f);
		assertEquals(2, MatchCalculator.getMatchInfos(one, 1).amount);
	}

	@Test
	public void passOfThree() {
		// A: 主胜2.0 平3.0 (2 picks), B: 主负1.5, C: 主胜2.5 主负4.0 (2 picks)
		MatchSelObject[] m = { pick(2f, 3f, 0), pick(0, 0, 1.5f), pick(2.5f, 0, 4f) };
		MatchInfos three = MatchCalculator.getMatchInfos(m, 3);
		assertEquals(2 * 1 * 2, three.amount);
		assertEquals(2 * 3f * 1.5f * 4f, three.maxReward, 0.001f);
		assertEquals(2 * 2f * 1.5f * 2.5f, three.minReward, 0.001f);

		// 2串1 of the same three: every pair; the most is all pairs winning at their best odds,
		// the least the cheapest single pair
		MatchInfos two = MatchCalculator.getMatchInfos(m, 2);
		assertEquals(2 * 1 + 2 * 2 + 1 * 2, two.amount);
		assertEquals(2 * (3f * 1.5f + 3f * 4f + 1.5f * 4f), two.maxReward, 0.001f);
		assertEquals(2 * (2f * 1.5f), two.minReward, 0.001f);

		MatchInfos four = MatchCalculator.getMatchInfos(m, 4);
		assertEquals(0, four.amount);
		assertEquals(0f, four.maxReward, 0f);
		assertEquals(0f, four.minReward, 0f);
	}

	@Test
	public void threeMatchCountOverFourMatches() {
		List<FootBall> four = new ArrayList<FootBall>();
		for (int picks : new int[] { 1, 2, 1, 1 }) {
			FootBall f = new FootBall();
			f.setSelectCount(picks);
			four.add(f);
		}
		// the four three-match sets: 1·2·1 + 1·2·1 + 1·1·1 + 2·1·1
		assertEquals(7, FootBallUtils.calculatePassBet(four, 1));
	}
}
