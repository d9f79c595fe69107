/*
 * Holds one ViolationDetail as content, which has twenty String fields plus an int total. All of
 * them are set and read through pass-through accessors with no derived values. Both classes are
 * Serializable, and ViolationDetail is a non-static inner class, so serializing it also serializes
 * the enclosing bean.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;

public class GetViolationDetailParserBean extends ElementParserBean implements Serializable{
	private ViolationDetail content;

	public ViolationDetail getContent() {
		return content;
	}

	public void setContent(ViolationDetail content) {
		this.content = content;
	}
	
/**
 * Field case is mixed: most fields start upper-case, while zjhm and jdsbh start lower-case. Yet
 * every getter/setter pair uses the same capitalised form, such as getZnj for Znj and getZjhm for
 * zjhm. Anything that maps by field name sees the mixed forms, while anything that uses the
 * accessors sees the uniform ones.
 */
public class ViolationDetail implements Serializable{
		private String Znj;
		private String zjhm;
		/**
		 * The Wfjfs, Wfxw and Wfqj fields come in numbered sets of 1 to 3. The class enforces no
		 * link between them, and any of them may be null on its own.
		 */
		private String Wfjfs3;
		private String Wfjfs2;
		private String Wfjfs1;
		private String Wfxw3;
		private String Wfxw2;
		private String Wfxw1;
		private String Dsr;
		private String Clsj;
		private String Dabh;
		private String Fkje;
		private String jdsbh;
		private String Fxjgmc;
		private String Wfsj;
		private String Fxjg;
		private String Wfdd;
		private String Wfqj3;
		private String Wfqj2;
		private String Wfqj1;
		/**
		 * This is the only numeric field, and it reads 0 when unset.
		 */
		private int total;
		public int getTotal() {
			return total;
		}
		public void setTotal(int total) {
			this.total = total;
		}
		public String getZnj() {
			return Znj;
		}
		public void setZnj(String znj) {
			Znj = znj;
		}
		
		public String getWfqj3() {
			return Wfqj3;
		}
		public void setWfqj3(String wfqj3) {
			Wfqj3 = wfqj3;
		}
		public String getWfdd() {
			return Wfdd;
		}
		public void setWfdd(String wfdd) {
			Wfdd = wfdd;
		}
		public String getWfqj2() {
			return Wfqj2;
		}
		public void setWfqj2(String wfqj2) {
			Wfqj2 = wfqj2;
		}
		public String getWfqj1() {
			return Wfqj1;
		}
		public void setWfqj1(String wfqj1) {
			Wfqj1 = wfqj1;
		}
		public String getFxjg() {
			return Fxjg;
		}
		public void setFxjg(String fxjg) {
			Fxjg = fxjg;
		}
		public String getJdsbh() {
			return jdsbh;
		}
		public void setJdsbh(String jdsbh) {
			this.jdsbh = jdsbh;
		}
		public String getWfsj() {
			return Wfsj;
		}
		public void setWfsj(String wfsj) {
			Wfsj = wfsj;
		}
		public String getFxjgmc() {
			return Fxjgmc;
		}
		public void setFxjgmc(String fxjgmc) {
			Fxjgmc = fxjgmc;
		}
		public String getDabh() {
			return Dabh;
		}
		public void setDabh(String dabh) {
			Dabh = dabh;
		}
		public String getWfxw3() {
			return Wfxw3;
		}
		public void setWfxw3(String wfxw3) {
			Wfxw3 = wfxw3;
		}
		public String getWfxw2() {
			return Wfxw2;
		}
		public void setWfxw2(String wfxw2) {
			Wfxw2 = wfxw2;
		}
		public String getWfxw1() {
			return Wfxw1;
		}
		public void setWfxw1(String wfxw1) {
			Wfxw1 = wfxw1;
		}
		public String getWfjfs1() {
			return Wfjfs1;
		}
		public void setWfjfs1(String wfjfs1) {
			Wfjfs1 = wfjfs1;
		}
		public String getWfjfs3() {
			return Wfjfs3;
		}
		public void setWfjfs3(String wfjfs3) {
			Wfjfs3 = wfjfs3;
		}
		public String getDsr() {
			return Dsr;
		}
		public void setDsr(String dsr) {
			Dsr = dsr;
		}
		public String getWfjfs2() {
			return Wfjfs2;
		}
		public void setWfjfs2(String wfjfs2) {
			Wfjfs2 = wfjfs2;
		}
		public String getZjhm() {
			return zjhm;
		}
		public void setZjhm(String zjhm) {
			this.zjhm = zjhm;
		}
		public String getClsj() {
			return Clsj;
		}
		public void setClsj(String clsj) {
			Clsj = clsj;
		}
		public String getFkje() {
			return Fkje;
		}
		public void setFkje(String fkje) {
			Fkje = fkje;
		}
		
		
	}
}
