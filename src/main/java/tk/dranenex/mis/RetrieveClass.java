/*
 * Wraps one shared HttpClass to send a request and turn its text response into strings or string
 * arrays. A caller runs sendRequest first, which sets the URL and method (and optionally
 * parameters) on that shared object and sends. The getData methods then read whatever response
 * that object holds. The array forms parse a text format whose leading fields give the array
 * sizes. They report failures as an array whose first element is "error" and whose second carries
 * the reason, not as exceptions.
 */
package tk.dranenex.mis;

import java.lang.reflect.Array;
import java.util.List;

import org.apache.http.NameValuePair;

public class RetrieveClass {

    // Use HTTPClass
    private HttpClass httpClass = new HttpClass();

    // No return
    // 부여받은 url로부터 데이터를 요청함 (return undefined)
    public void sendRequest(String url, String method){

        httpClass.setUrl(url);
        httpClass.setMethod(method);
        httpClass.send();
    }

    // No return
    public void sendRequest(List<NameValuePair> parameter, String url, String method){

        // Parameters are added to the same shared HttpClass before the send, so they go out with
        // this request.
        httpClass.addParams(parameter);
        httpClass.setUrl(url);
        httpClass.setMethod(method);
        httpClass.send();
    }

    /**
     * Returns the response the shared HttpClass currently holds without issuing a request, so a
     * sendRequest call must come first.
     */
    public String getDataAsString(String url, String method){
        String result = httpClass.getResponseAsString();
        return result;
    }

    /**
     * The response likewise comes from the last request sent through this instance.
     */
    public String getDataAsString(List<NameValuePair> parameter, String url, String method){

        String result = httpClass.getResponseAsString();
        return result;
    }

    /**
     * Expects a header of row count and cell count, each ending in columnSeparator. Each row
     * follows as cells that each end in columnSeparator, closed by rowSeparator. With "," and ";",
     * "2,2,a,b,;c,d,;" yields {{a,b},{c,d}}.
     */
    public String[][] getDataAsArray(List<NameValuePair> parameter, String url, String method, String columnSeparator, String rowSeparator){

        String result = "";
        String[][] arData;

        try{
            result = getDataAsString(parameter, url, method);

            // A response with no column separator has no size header to read, so it is passed back
            // whole as the error reason.
            if(result.indexOf(columnSeparator) == -1){
                arData = new String[1][2];
                arData[0][0] = "error";
                arData[0][1] = result;
            }else if(result.substring(0, result.indexOf(columnSeparator)).equals("nodata")){
                // A leading "nodata" field is reported as a fixed not-found message instead of
                // being parsed.
                arData = new String[1][2];
                arData[0][0] = "error";
                arData[0][1] = "해당 자료가 존재하지 않습니다.";
            }else{
                // First header field is the row count; a non-number throws and ends in the catch.
                // In the example "2" gives two rows, and the field plus its separator are cut off.
                int arraySize1st = Integer.valueOf(result.substring(0, result.indexOf(columnSeparator)));
                result = result.substring(result.indexOf(columnSeparator) + columnSeparator.length(), result.length());

                // Second field is the cell count per row; after cutting it, result starts at the
                // first row ("a,b,;c,d,;").
                int arraySize2nd = Integer.valueOf(result.substring(0, result.indexOf(columnSeparator)));
                result = result.substring(result.indexOf(columnSeparator) + columnSeparator.length(), result.length());

                // Sizes come only from the header: a negative one throws into the catch, and a row
                // count of zero returns an empty array.
                arData = new String[arraySize1st][arraySize2nd];

                for(int i = 0; i < arData.length; i++){
                    // Every row, the last included, must end with rowSeparator, or indexOf gives
                    // -1 and substring throws.
                    String dataOne = result.substring(0, result.indexOf(rowSeparator));

                    for(int j = 0; j < arData[i].length; j++){
                        // Each cell is read up to its own trailing columnSeparator, so the last
                        // cell of a row needs one too. Text after the header's cell count is
                        // dropped.
                        arData[i][j] = dataOne.substring(0, dataOne.indexOf(columnSeparator));
                        dataOne = dataOne.substring(dataOne.indexOf(columnSeparator) + columnSeparator.length(), dataOne.length());
                    }

                    // After the last row the loop ends without trimming result further.
                    if(i == arData.length - 1){
                        break;
                    }else{
                        result = result.substring(result.indexOf(rowSeparator) + rowSeparator.length(), result.length());
                    }
                }
            }
        }catch(Exception e){
            // Any failure while reading or parsing becomes a one-row error array carrying the
            // exception text.
            arData = new String[1][2];
            arData[0][0] = "error";
            arData[0][1] = "RetrieveClass (Class) getDataAsArray (Method) Error : " + e.toString();
        }

        return arData;
    }

    /**
     * One-dimensional form: a count, then that many items, each ending in rowSeparator. With ";",
     * "2;a;b;" yields {a, b}. Errors use the same two-element "error" shape.
     */
    public String[] getDataAsOneArray(List<NameValuePair> parameter, String url, String method, String rowSeparator){

        String result = "";
        String[] arData;

        try{
            result = getDataAsString(parameter, url, method);

            // Without a separator there is no count to read, so the raw response is returned as
            // the error reason.
            if(result.indexOf(rowSeparator) == -1){
                arData = new String[2];
                arData[0] = "error";
                arData[1] = result;
            }else if(result.substring(0, result.indexOf(rowSeparator)).equals("nodata")){
                arData = new String[2];
                arData[0] = "error";
                arData[1] = "해당 자료가 존재하지 않습니다.";

            }else{
                int arraySize1st = Integer.valueOf(result.substring(0, result.indexOf(rowSeparator)));
                result = result.substring(result.indexOf(rowSeparator) + rowSeparator.length(), result.length());

                // A count of zero returns an empty array. A count larger than the items present
                // makes indexOf return -1, which lands in the catch.
                arData = new String[arraySize1st];

                for(int i = 0; i < arData.length; i++){
                    String dataOne = result.substring(0, result.indexOf(rowSeparator));
                    arData[i] = dataOne;

                    if(i == arData.length - 1){
                        break;
                    }else{
                        result = result.substring(result.indexOf(rowSeparator) + rowSeparator.length(), result.length());
                    }
                }
            }
        }catch(Exception e){
            arData = new String[2];
            arData[0] = "error";
            arData[1] = "RetrieveClass (Class) getDataAsOneArray (Method) Error : " + e.toString();
        }

        return arData;
    }

    /**
     * Same parsing as the parameterised overload, for a response sent by sendRequest(url, method).
     */
    public String[][] getDataAsArray(String url, String method, String columnSeparator, String rowSeparator){

        String result = "";
        String[][] arData;

        try{
            result = getDataAsString(url, method);

            if(result.indexOf(columnSeparator) == -1){
                arData = new String[1][2];
                arData[0][0] = "error";
                arData[0][1] = result;
            }else if(result.substring(0, result.indexOf(columnSeparator)).equals("nodata")){
                arData = new String[1][2];
                arData[0][0] = "error";
                arData[0][1] = "해당 자료가 존재하지 않습니다.";
            }else{
                int arraySize1st = Integer.valueOf(result.substring(0, result.indexOf(columnSeparator)));
                result = result.substring(result.indexOf(columnSeparator) + columnSeparator.length(), result.length());

                int arraySize2nd = Integer.valueOf(result.substring(0, result.indexOf(columnSeparator)));
                result = result.substring(result.indexOf(columnSeparator) + columnSeparator.length(), result.length());

                arData = new String[arraySize1st][arraySize2nd];

                for(int i = 0; i < arData.length; i++){
                    String dataOne = result.substring(0, result.indexOf(rowSeparator));

                    for(int j = 0; j < arData[i].length; j++){
                        arData[i][j] = dataOne.substring(0, dataOne.indexOf(columnSeparator));
                        dataOne = dataOne.substring(dataOne.indexOf(columnSeparator) + columnSeparator.length(), dataOne.length());
                    }

                    if(i == arData.length - 1){
                        break;
                    }else{
                        result = result.substring(result.indexOf(rowSeparator) + rowSeparator.length(), result.length());
                    }
                }
            }
        }catch(Exception e){
            arData = new String[1][2];
            arData[0][0] = "error";
            arData[0][1] = "RetrieveClass (Class) getDataAsArray (Method) Error : " + e.toString();
        }

        return arData;
    }

    /**
     * Same parsing as the parameterised one-dimensional overload, reading the response of
     * sendRequest(url, method).
     */
    public String[] getDataAsOneArray(String url, String method, String rowSeparator){

        String result = "";
        String[] arData;

        try{
            result = getDataAsString(url, method);

            if(result.indexOf(rowSeparator) == -1){
                arData = new String[2];
                arData[0] = "error";
                arData[1] = result;
            }else if(result.substring(0, result.indexOf(rowSeparator)).equals("nodata")){
                arData = new String[2];
                arData[0] = "error";
                arData[1] = "해당 자료가 존재하지 않습니다.";

            }else{
                int arraySize1st = Integer.valueOf(result.substring(0, result.indexOf(rowSeparator)));
                result = result.substring(result.indexOf(rowSeparator) + rowSeparator.length(), result.length());

                arData = new String[arraySize1st];

                for(int i = 0; i < arData.length; i++){
                    String dataOne = result.substring(0, result.indexOf(rowSeparator));
                    arData[i] = dataOne;

                    if(i == arData.length - 1){
                        break;
                    }else{
                        result = result.substring(result.indexOf(rowSeparator) + rowSeparator.length(), result.length());
                    }
                }

            }
        }catch(Exception e){
            // Exceptions from parsing, such as a bad count or a missing separator, become this
            // two-element error array.
            arData = new String[2];
            arData[0] = "error";
            arData[1] = "RetrieveClass (Class) getDataAsOneArray (Method) Error : " + e.toString();
        }

        return arData;
    }

}
