/*
 * Lexical token holding a key and a name; its Type stays 0 until setType is called.
 */
package convert.iasp.vbs;

public class Token
{
  public int IDKey;
  public int  Type;
  public String Name;

  public Token(int Key,String Name)
  {
   this.IDKey =Key;
   this.Name =Name;
  }

  public int getType()
  {
   return Type;
  }
  public void setType(int Type)
  {
   this.Type =Type;
  }

}
