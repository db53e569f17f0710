/*
 * Holds one parsed quiz question: the question text, four option strings and the answer letter.
 * All are fixed at construction and read back through getters.
 */
package valbebex.gkquiz.bean;

public class GKQuestionBean {
	private String mQuesText;
	private String mOptA, mOptB, mOptC, mOptD;
	/**
	 * This is the answer letter as parsed, such as "c"; GKUtil.getAnsIndex turns it into a 1–4
	 * position.
	 */
	private String mAnsText;

	public GKQuestionBean(String quesText, String optA, String optB,
			String optC, String optD, String ansText) {
		mQuesText = quesText;
		mOptA = optA;
		mOptB = optB;
		mOptC = optC;
		mOptD = optD;
		mAnsText = ansText;
	}

	public String getQuesText() {
		return mQuesText;
	}

	public String getOptA() {
		return mOptA;
	}

	public String getOptB() {
		return mOptB;
	}

	public String getOptC() {
		return mOptC;
	}

	public String getOptD() {
		return mOptD;
	}

	public String getAnsText() {
		return mAnsText;
	}
}
