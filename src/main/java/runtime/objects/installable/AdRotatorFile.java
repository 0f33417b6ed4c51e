/*
 * Parses an ad schedule file into global settings and a list of ad entries. Lines containing
 * REDIRECT, WIDTH, HEIGHT or BORDER anywhere, case-insensitively, set the text after the first
 * space. Other non-blank lines without an asterisk are read in groups of four: image URL, home
 * URL, alt text and impressions. Each completed group is copied into the list, and getWeights
 * turns impressions into weights.
 */
package runtime.objects.installable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import util.HalcVector;

//功能:解析AdDatasouce文件

class AdRotatorFile {

	// Adpro置入Vector
	HalcVector adproV = new HalcVector();
	// 广告配置文件读取
	Adinfo adinfo = new Adinfo("", "0", "0", "0");
	// 文本行解析后的存放结构
	Adpro adpro = new Adpro("", "", "", "0");
	// 配置文件设置类型
	final String rstr = "REDIRECT";
	final String wstr = "WIDTH";
	final String hstr = "HEIGHT";
	final String bstr = "BORDER";

	public AdRotatorFile(String f) {
		readFile(f);
	}

	public Adinfo getAdinfo() {
		return adinfo;
	}

	public HalcVector getParts() {
		return adproV;
	}

	/**
	 * 返回对应广告的权重表
	 */
	public int[] getWeights() {
		int size = adproV.size();
		int[] weights = new int[size];
		for (int i = 0; i < size; i++) {
			Adpro temp = (Adpro) adproV.elementAt(i);
			try {
				// Impressions that are not an integer leave a weight of 0.
				weights[i] = Integer.parseInt(temp.impressions, 10);
			} catch (NumberFormatException e) {
			}
		}
		return weights;
	}

	/**
	 * 读取广告文件
	 */

	private void readFile(String f) {
		String s;
		BufferedReader fread = null;
		int linecount = 0;
		boolean beginflag = false; 
		try {
			File file = new File(f);
			String tempstr;
			fread = new BufferedReader(new FileReader(file));
				
			while ((tempstr = fread.readLine()) != null) 
			{
				if (tempstr.trim().length() > 0) 
				{
					tempstr = tempstr.trim();
					s = tempstr;
					// Tests run in this order, so a line containing both REDIRECT and WIDTH sets
					// only the redirect.
					if (s.toUpperCase().indexOf(rstr) != -1) 
					{
						// A setting line with no space makes indexOf return -1, substring throws,
						// and reading stops with what was parsed so far.
						adinfo.redir = tempstr.substring(tempstr.indexOf(" "))
								.trim();
					} 
					else if (s.toUpperCase().indexOf(wstr) != -1) 
					{
						adinfo.numwidth = tempstr
								.substring(tempstr.indexOf(" ")).trim();
					} 
					else if (s.toUpperCase().indexOf(hstr) != -1) 
					{
						adinfo.numheight = tempstr
								.substring(tempstr.indexOf(" ")).trim();
					} 
					else if (s.toUpperCase().indexOf(bstr) != -1) 
					{
						adinfo.numborder = tempstr
								.substring(tempstr.indexOf(" ")).trim();
					}
					else if (s.toUpperCase().indexOf("*") == -1) {
						if (!beginflag) {
							beginflag = true;
							// The first ad line restarts the counter, so setting lines before it
							// do not shift the groups.
							linecount = 0;
						}
						switch (linecount % 4) {
						case 0:
							adpro.adurl = tempstr;
							break;
						case 1:
							adpro.adhome = tempstr;
							break;
						case 2:
							adpro.text = tempstr;
							break;
						case 3:
							adpro.impressions = tempstr;
							// adpro is reused for every group, so a copy is what goes into the
							// list.
							Adpro atemppro = new Adpro(null, null, null,null);
							atemppro.copy(adpro);
							adproV.addElement(atemppro);
							break;
						default:
							break;
						}

					}
					// Every non-blank line advances the counter, so a setting or asterisk line
					// after the first ad line takes a slot in the current group.
					linecount++;

				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (fread != null) {
				try {
					fread.close();
				} catch (Throwable e) {
				}
			}
		}
	}
}
