package tk.dranenex.mis;

/**
 * 초성 검색: 검색어의 한 글자가 이름의 한 글자와 같거나, 검색어가 초성(ㄱ...ㅎ)이면 그 글자의 초성과
 * 같을 때 맞는 것으로 봅니다.
 */
public class SearchClass
{
	private static final String     CHOSUNG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

	public SearchClass()
	{
	}

	/** 한 글자의 초성을 반환 (한글이 아니면 그 글자 그대로) **/
	public String getChoSung(String oneChar)
	{
		char c = oneChar.charAt(0);

		if(c >= 0xAC00 && c <= 0xD7A3)
		{
			return String.valueOf(CHOSUNG.charAt((c - 0xAC00) / (21 * 28)));
		}

		return oneChar.toUpperCase();
	}

	/** 이름에 검색어가 있으면 true **/
	public boolean compareString(String search, String target)
	{
		return findIndexNumber(search, target) >= 0;
	}

	/** 검색어가 시작하는 위치 (없거나 검색어가 비었으면 -1) **/
	public int findIndexNumber(String search, String name)
	{
		if(search.length() == 0)
		{
			return -1;
		}

		for(int i = 0; i + search.length() <= name.length(); i++)
		{
			int j = 0;

			while(j < search.length() && matchChar(search.charAt(j), name.charAt(i + j)))
			{
				j++;
			}

			if(j == search.length())
			{
				return i;
			}
		}

		return -1;
	}

	private boolean matchChar(char search, char target)
	{
		if(Character.toUpperCase(search) == Character.toUpperCase(target))
		{
			return true;
		}

		return CHOSUNG.indexOf(search) >= 0 && getChoSung(String.valueOf(target)).charAt(0) == search;
	}
}
