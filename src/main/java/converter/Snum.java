/*
 * Performs license and evaluation checks from a 25-byte block read either from the last bytes of a
 * zip entry, when an archive is set, or from the end of `codeFile`. `getEntries` splits that block
 * into a 9-byte header, an install time and a `code_pwd` long. `checkExpired` turns the install
 * time into the evaluation milliseconds left. `checkValid` reads the first line of the license
 * file, requires it to start with the header and checks it with `verifySerialNumber`, which walks
 * an arithmetic sequence built from the quota digits and `code_pwd`. The setters must be called
 * before the checks, and static helpers read and write a long kept in the last 8 bytes of a file.
 */
package converter;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class Snum {

	private boolean debug               = false;
	private String  licenseFile;
	private String  codeFile            = null;
	private String  archive             = null;
	private String  entry               = "hs/security/Snum.class";
	/**
	 * Stays null until `getEntries` parses a block; `checkExpired` uses null as the signal to load
	 * it.
	 */
	private String  code_header         = null;
	private long    code_insTime        = 0L;
	private long    code_pwd            = 0L;
	private int     evalDays            = 30;

        
    /**
     *get valid time of demo version
     *
     */


	public final long checkExpired() {

		// Returns -1 when the block can't be read or the install time is negative, and -2 when the
		// install time is more than one day (86400000 ms) in the future. Otherwise it returns the
		// remaining milliseconds, or 0 once used up.
		long cur = System.currentTimeMillis();

		if (code_header == null) {
			if (!getEntries())
				return -1L;
                        if (code_insTime < 0)
                                return -1L;
                }

		// A future time within one day is tolerated: `Math.max` then counts zero elapsed, so the
		// full period is returned.
		if (code_insTime > cur)
			if ((code_insTime - cur) > 86400000L)
				return -2L;

		// With 30 days the period is 2,592,000,000 ms; an install 10 days ago leaves
		// 1,728,000,000.
		long ret = (evalDays * 24L * 3600000L) - Math.max(0, cur - code_insTime);

		if (ret <= 0)
			return 0;
		else
			return ret;
    }


    /**
     *Judge the validity of the license.
     *
     */


	public final int checkValid() {

		// Returns 2 when no license file is set or it doesn't exist, and 1 only if every check
		// passes. Any read error, an empty file, an unreadable code block, a header mismatch or a
		// failed serial check gives 0.
		if (licenseFile == null) {
			return 2;
		}

		File licFile = new File(licenseFile);
		if (!licFile.exists())
			return 2;

		RandomAccessFile fis = null;
		String serialNum = null;
		try {
                     
			fis = new RandomAccessFile(licFile, "r");
			fis.seek(0);
			// Only the first line of the license file is taken as the serial number.
			serialNum	= fis.readLine();

		} catch (Exception e) {
                        
			return 0;
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (Exception e) {
                        
            }
		}

                
		if (serialNum == null) {
                    
			return 0;
		}

		// The code block is re-read on every call, so `code_header` is fresh before the prefix
		// test.
		if (!getEntries())
			return 0;

		if (!serialNum.startsWith(code_header))
                       
			return 0;

		if (!verifySerialNumber(serialNum))
                     
			return 0;
               

		return 1;
	}

        
	//////////////////////////////////////////////////////////////////
//      code

	private final long chkFunction1(String code_header, String scode_quota) {
		// Builds the first value of the serial sequence from the quota digits. Example with quota
		// "1234": 1234*7=8638, then pad and append digits gives "863811", then add the digit sum 2
		// gives "8638112", then append "81" and one header digit to reach 8638112811. The product
		// needs at most five digits for the substring bounds to hold.
		long base2			= 7;
		long quota			= 0;
		long lReturn		= 0;

		String sCodeHeader		= new String("13524");

		quota					= Long.valueOf(scode_quota).longValue() * base2 ;

		String squota   		= Long.toString(quota);
		if (squota.startsWith("0")) squota = squota.substring(1);

		long lsquota1 			= 5 - squota.length();
		squota  			= squota + sCodeHeader.substring(0,5-squota.length());
		squota  			= squota + Long.toString(lsquota1);

		long lbubun 			= Long.valueOf(squota.substring(4,5)).longValue() + Long.valueOf(squota.substring(5,6)).longValue();
		squota  				= squota + Long.toString(lbubun);

		squota  				= squota + squota.substring(3,5);
		squota  				= squota + sCodeHeader.substring(0,10-squota.length());

		lReturn 				= Long.valueOf(squota).longValue();


		return lReturn;
	}

	private final long chkFunction2(String code_header, String scode_quota) {
			// Always 0; `verifySerialNumber` reaches this only if `getFunctionNo` returns more
			// than 4.
			return 0;
	}

    /**
     * gets the plain text of serial code.
     * decryption method for key
     *
     *@param code  encrypted key
     *@return the plain text of an encrypted code
     */

	private static final String decrypt(String code) {

		// Null in gives null out. The loop runs i from the length down to 1 and swaps two
		// positions, each taken modulo the length. For length 4, div is {4,3}, and i=3 swaps
		// positions 0 and 2. A zero length skips the loop.
		if (code == null) {
                        
			return null;
		}

		StringBuffer sb		= new StringBuffer(code);
		int length			= sb.length();
		int div[]              = { length + (length%2==0 ? 0 : 1),
									(length/2) + ((length%2)==0 ? 1:0)
								};
		int l				= ( length );
		int rstep			= 0, lstep = l;

                for (int i = l; i >= 1; i--) {
			rstep		= ( div[0]*i ) + ( i%2==0 ? 1 : 0);
			lstep		= ( div[1]*i ) + ( i%2==0 ? 1 : 1);


            rstep = rstep % (length-0);
            lstep = lstep % (length-0);

			char temp	= sb.charAt( rstep );
			sb.setCharAt( rstep, sb.charAt( lstep ) );
			sb.setCharAt( lstep, temp );
		}


		return sb.toString();
	}

	private final int findIncreament(long userCount)
		throws NumberFormatException {

		long up 		= 8;
		long down 		= 5;
		long mok 		= 3;
		// The multiplication comes before the integer division. Example for userCount 100: 800/5+3
		// = 163, and the loop then folds 1+63 into 64.
		String targetstr= String.valueOf( up * userCount/down + mok );
		String tempstr	= "", rstr = "";

		// sums the leading digit into the rest until at most two digits remain
		while (targetstr.length()>2) {

			tempstr 	= String.valueOf( targetstr.charAt(0) );
			rstr      	= targetstr.substring( 1, targetstr.length() );
			// A negative start makes the first character "-", so `parseInt` throws a
			// NumberFormatException, which `verifySerialNumber` catches.
			targetstr 	= String.valueOf( Integer.parseInt(tempstr) + Integer.parseInt(rstr) );
		}

		return Integer.parseInt( targetstr );
	}

    /**
     * @return the digitalized key code
     */


	private byte[] getCode() {
		// An archive name takes precedence over `codeFile`.
		if (archive != null) {
			return getCodeFromArchive();
        }
        else {
			return getCodeFromFile(codeFile);
        }
    }

    /**
     * @return the digitalized key code from the archive zip file.
     */

	private byte[] getCodeFromArchive() {

		ZipFile zip = null;

		try {
			zip = new ZipFile(archive);
		} catch (ZipException e) {
			if (debug) {
				System.out.println("ZIP format error: " + archive);
				e.printStackTrace();
            }
			return null;
		} catch (IOException e) {
			if (debug)
				e.printStackTrace();
			return null;
        }

		ZipEntry entryObj = zip.getEntry(entry);
		if (entryObj == null)
			return null;

		byte code[]         = new byte[25];
		DataInputStream dis = null;
		// When the entry size is known, the stream skips to the last 25 bytes. For size 100, count
		// is 0, so the loop doesn't run and 75 bytes are skipped before reading.
		long size           = entryObj.getSize();
		long count  = size / Integer.MAX_VALUE;
		int remain = (int)(size % Integer.MAX_VALUE);

		if (size != -1) {
			try {
				dis = new DataInputStream(new BufferedInputStream(zip.getInputStream(entryObj)));
				for (long i=0; i<count-1; i++) {
					dis.skipBytes(Integer.MAX_VALUE);
                }
				if (remain == 0) {
					dis.skipBytes(Integer.MAX_VALUE-25);
                }
                else {
					dis.skipBytes(remain - 25);
                }
				dis.readFully(code);
			} catch (Exception e) {
				if (debug)
					e.printStackTrace();
				return null;
            }
		}
        else {
			// When the size is unknown (-1), the stream is read in 512-byte chunks, keeping the
			// last 25 bytes in backup[1..25]. backup[0] becomes 1 once any read returns at least
			// 25 bytes, and null is returned otherwise.
			try {
				dis = new DataInputStream(new BufferedInputStream(zip.getInputStream(entryObj)));

				int read = 0;
				byte buf[] = new byte[512];
				byte backup[]   = new byte[26];
				backup[0] = 0;  //status
				while ((read=dis.read(buf)) != -1) {
					if (read >= 25) {
						backup[0] = 1;
						System.arraycopy(buf, read-25, backup, 1, 25);
                    }
                    else {
						byte temp[]	= new byte[25] ;
						System.arraycopy(backup, 1    , temp,   0, 25);
						System.arraycopy(temp  , read-1, backup, 1, 25 - read);
						System.arraycopy(buf   , 0    , backup,26 - read, read);
					}
				}
				if (backup[0] != 1) {
					return null;
				}
				// Unlike the known-size path, this returns the 26-byte array, status byte
				// included.
				return backup;
			} catch (Exception e) {
				if (debug)
					e.printStackTrace();
                return null;
            }
        }
		return code;
    }

    /*
     *@return the digitalized key code from the key file.
     */
	private byte[] getCodeFromFile(String fname) {
		if (fname == null)
			return null;

		File file = new File(fname);
		if (!file.exists())
			return null;

		byte code[]             = new byte[25];
		RandomAccessFile raf    = null;
		try {
			raf = new RandomAccessFile(file, "r");
			// A file shorter than 25 bytes gives a negative seek, which throws, and the method
			// returns null.
			raf.seek(file.length() - 25);
			raf.readFully(code);
		} catch (Exception e) {                                                                   
			return null;
		} finally {
			try {
				if (raf != null)
					raf.close();
			} catch (Exception e) {}
		}
        return code;
    }


	private boolean getEntries() {

		byte binCode[] = getCode();
		if (binCode == null)
			return false;

		// The 25 bytes are 9 header bytes plus two big-endian longs (8+8). The header is decoded
		// with the platform default charset.
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(binCode));
		try {
			byte block[]    = new byte[9];
			dis.readFully(block);
			code_header     = new String(block);

			code_insTime = dis.readLong();
			code_pwd     = dis.readLong();


			return true;

		} catch (Exception e) {
			if (debug)
				e.printStackTrace();
			return false;
		}

    }

    /**
     * gets the length of evaluation period (DEMO)
     *
     */


    public int getEvaluationTime() {
		return evalDays;
    }


	//function  code
	private final int getFunctionNo(String code_header) {
				return 0;
	}


    /**
     * decryption key
     *@param key line with encrypted code
     *@return the decrypted key
     */


    public static final String getSecKey(String key) {

		// Public access to the private swap routine.
		return decrypt(key);
    }


	//used Time...............................
    /**
     * reads the used time stored in the last 8 bytes of the file
     *@param filen filename
     */


    public static long getUsedTime(String filen) {
		// Returns -1 for a null name, a missing file, one shorter than 8 bytes or any read error;
		// otherwise the big-endian long at the end.
		if (filen == null)
                        
			return -1L;

		File file = new File(filen);
		if (!file.exists())
                {   
                        
			return -1L;
                }

		long t              = -1L;
		RandomAccessFile raf    = null;
		try {
                    
			raf = new RandomAccessFile(file, "r");
			raf.seek(file.length() - 8);
			t   = raf.readLong();
                        
		} catch (Exception e) {
                        
			return -1L;
		} finally {
			try {
				if (raf != null)
					raf.close();
			} catch (Exception e) {}
		}

                
		return t;

    }

    /**
     * sets the name of the archive file
     * @param archivefname archive filename
     */


    public void setArchive(String archivefname) {
		archive = archivefname;
	}

    /**
     * sets the filename with the key
     *@param codefname code file
     */

	public void setCodeFile(String codefname) {
		codeFile = codefname;
	}

    /**
     * sets the debug mode
     */


	public void setDebugMode(boolean aFlag) {
		debug 		= aFlag;
	}

    /**
     * sets the name of the archive entry
     *@param name entry name
     */


	public void setEntry(String name) {
		entry		= name;
	}

    /**
     * sets the number of days during which the demo may be used
     */


    public void setEvaluationTime(int expiredays) {
		evalDays = expiredays;
    }

    /**
     * @param licenseFile the name of the key file
     */


	public void setLicenseFile(String licenseFile) {
		this.licenseFile = licenseFile;
    }

    /**
     * writes the used time into the last 8 bytes of the file
     *@param filen file name
     *@param t the used time
     */


    public static boolean setUsedTime(String filen, long t) {
		if (filen == null)
			return false;


		File file = new File(filen);
		boolean exist = file.exists();

		RandomAccessFile raf	= null;
		try {
			// An existing file has its last 8 bytes overwritten in place, so its length is
			// unchanged. A new file gets the long at offset 0 and becomes 8 bytes long, which
			// `getUsedTime` then reads back. An existing file shorter than 8 bytes makes the seek
			// throw, so false is returned.
			raf = new RandomAccessFile(file, "rw");
			if (exist)
				raf.seek(file.length() - 8);
                else
                        raf.seek(0);
			raf.writeLong(t);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (raf != null)
					raf.close();
			} catch (Exception e) {}
		}

		return true;
	}


	//////////////////////////////////////////////////////////
	private final boolean verifySerialNumber(String serialNum) {

		long startnum       = 0;
		long endnum         = 0;
		long dif            = 0;
		long Increamentnum  = 0;
		long imsinum        = 0;
		Long lcodepwd       = new Long(0);


		// Expected layout: characters 0-3 are the header, 5-8 the quota, 10-11 an offset `dif`,
		// and 12 to the end `endnum`. Seventeen characters is the minimum length accepted.
		if (serialNum.length() < 17) {
                        
			return false;
		}

		String code_header  = new String(serialNum.substring(0,4));
		String scode_quota  = new String(serialNum.substring(5,0+9));
		lcodepwd            = new Long(code_pwd);

		try {
			endnum          = Long.valueOf(serialNum.substring(12,serialNum.length())).longValue();
			dif             = Integer.valueOf(serialNum.substring(10,0+12)).intValue();

		} catch (NumberFormatException ne) {
                        
			return false;
		}

		// `getFunctionNo` always returns 0, so case 1 and `chkFunction1` are used.
		int functionNo      = getFunctionNo(code_header);

		switch (functionNo<=4?1:2) {
                    
			case 1:
				startnum    = chkFunction1(code_header,scode_quota);
				break;
			case 2:
				startnum    = chkFunction2(code_header,scode_quota);
				break;
		}

		try {
			// The step comes from `code_pwd`. For example, a `code_pwd` of 100 gives a step of 64.
			Increamentnum   = findIncreament(lcodepwd.longValue());
			imsinum     = (startnum + ((lcodepwd.longValue() - 1) * Increamentnum));
			endnum      = endnum + dif;

		} catch (Exception e) {
                        
			return false;
		}

		// Accepts when endnum+dif equals startnum plus a whole number (zero or more) of steps.
		// With start 8638112811 and step 64, the value 8638112875 passes.
		while (startnum <= endnum) {
			if (endnum == startnum) {
                        
                        
				return true;
            }
			startnum    = startnum + Increamentnum;
        }
        
                
		return false;        
	}
}
